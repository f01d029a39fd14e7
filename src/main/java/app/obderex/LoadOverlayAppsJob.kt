/*
 * Lists other apps holding the draw-over-other-apps permission as label and package pairs sorted
 * by label. A failed query yields an empty list, and a failed label lookup falls back to the
 * package name.
 */
package app.obderex

import android.Manifest
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.model.AppPackageItem

suspend fun loadOverlayApps(context: DndViewModel): List<AppPackageItem> {
    val pm         = context.app.packageManager
    val self       = context.app.packageName
    val permission = Manifest.permission.SYSTEM_ALERT_WINDOW

    val packages: List<PackageInfo> = runCatching {
        // Android 13 and above take the flags object, and older versions use the int overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            pm.getPackagesHoldingPermissions(arrayOf(permission), PackageManager.PackageInfoFlags.of(0))
        else
            @Suppress("DEPRECATION")
            pm.getPackagesHoldingPermissions(arrayOf(permission), 0)
    }.getOrElse { emptyList() }

    // Excludes this app. sortedBy compares String labels case-sensitively, so "Zed" sorts before
    // "app".
    return packages
        .filter { it.packageName != self }
        .map { info ->
            val label = runCatching {
                pm.getApplicationInfo(info.packageName, 0)
                    .loadLabel(pm).toString()
            }.getOrElse { info.packageName }
            AppPackageItem(packageName = info.packageName, label = label)
        }
        .sortedBy { item -> item.label }
}

package app.model

/**
 * An installed app that may draw over other apps.
 */
data class AppPackageItem(val packageName: String, val label: String) {
    val id: String get() = packageName
}

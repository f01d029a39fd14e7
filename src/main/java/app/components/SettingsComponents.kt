package app.components

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.PermissionStep
import app.onboarding.PermissionToggle
import app.onboarding.SettingsSwitch
import app.ui.composeWith

/**
 * Rows of the voice commands screen, called with the screen's Composer, and the microphone request
 * behind its switches.
 */
object SettingsComponents {
    fun settingSwitch(label: String, checked: Boolean, onCheckedChange: (Any?) -> Any?, composer: Composer, changed: Int) =
        composeWith(composer, changed) { SettingsSwitch(label, checked) { onCheckedChange(it) } }

    fun settingSpacer(changed: Int, composer: Composer) =
        composeWith(composer, changed) { Spacer(Modifier.height(12.dp)) }

    /**
     * Remembers which switch waits for the microphone and asks for it; background listening also
     * asks to post its notification.
     */
    @Suppress("UNCHECKED_CAST")
    fun requestPermissionForToggle(
        launcher: ActivityResultLauncher<*>,
        pendingStep: MutableState<*>,
        toggle: PermissionToggle,
        withNotifications: Boolean,
    ) {
        (pendingStep as MutableState<PermissionStep?>).value = toggle.step
        val permissions = if (withNotifications && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        }
        (launcher as ActivityResultLauncher<Array<String>>).launch(permissions)
    }
}

package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The two buttons under the onboarding steps; both finish onboarding. */
object PermissionScreenLabels {
    val primaryButtonLabel: @Composable RowScope.() -> Unit = { Text("Continue") }
    val secondaryButtonLabel: @Composable RowScope.() -> Unit = { Text("Skip for now") }
}

/** The allowed contact's remove button and the picker's add button. */
object OnboardingComposables {
    val actionButtonContent: @Composable () -> Unit = { Icon(Icons.Filled.Delete, contentDescription = "Remove") }
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Add") }
}

/** The popup app card's button. */
object CardComposables {
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Manage") }
}

/** The suppressed notification's delete button. */
object SuppressedComposables {
    val actionButtonContent: @Composable () -> Unit = { Icon(Icons.Filled.Delete, contentDescription = "Delete") }
}

/** Labels of the voice commands screen. */
object VoiceScreenComposables {
    val commandFieldLabel: @Composable () -> Unit = { Text("On command (default: privacy mode on)") }
    val secondCommandFieldLabel: @Composable () -> Unit = { Text("Off command (default: privacy mode off)") }
    val settingsButtonContent: @Composable RowScope.() -> Unit = { Text("Exempt from battery optimization") }
    val actionButtonContent: @Composable RowScope.() -> Unit = { Text("Test") }
}

/*
 * Draws the card that asks the user to turn on the accessibility service, with a title, an
 * explanation and a button that opens the settings screen through SettingsLauncher with the stored
 * kind. The class itself is the content function that a Card slot calls with its column scope and
 * the Composer, and composeWith runs the body on that Composer.
 */
package app.onboarding

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.composeWith

/**
 * Card body of the popup apps screen while the popup blocker is off: its button opens the
 * settings screen [kind] of SettingsLauncher.
 */
class PermissionCardContent(val kind: Int, val context: Context) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * The column scope argument is unused, so the body lays out its own Column inside the one the
     * card provides.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        Column(Modifier.padding(16.dp)) {
            Text("Auto-dismiss needs Super Service", style = MaterialTheme.typography.titleMedium)
            Text(
                "Turn on Super Service in the accessibility settings so popups can be closed while Privacy Mode is on.",
                style = MaterialTheme.typography.bodyMedium,
            )
            // A new SettingsLauncher is built on each composition from the same context and kind,
            // and it serves directly as the click handler.
            Button(onClick = SettingsLauncher(context, kind), modifier = Modifier.padding(top = 8.dp)) {
                Text("Open accessibility settings")
            }
        }
    }
}

/*
 * Stateless rows for a settings list, laid out from the values and callbacks the caller passes in.
 * Every row fills the width and uses 16 dp of horizontal padding, so titles line up in one column
 * when rows are stacked. None of them keeps checked or selected state. The caller owns each value
 * and must change it from the callback, because a row only shows what it is given.
 */
package app.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** The rows SettingsScreen is built from. */
@Composable
fun SectionHeader(title: String) {
    // The header has no click handling and uses the theme's primary colour. Its small bottom
    // padding keeps it close to the first row of its section.
    Text(
        text = title,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
    )
}

@Composable
fun SettingsSwitch(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1 lets a long title wrap and take the spare width, while the switch keeps
        // its natural size at the end of the row.
        Text(text = title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

@Composable
fun SettingsItem(title: String, subtitle: String?, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded area reacts to taps, not just the text.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(text = title, style = MaterialTheme.typography.bodyLarge)
        if (subtitle != null) {
            // The subtitle is shown only when non-null. It uses the text-on-background colour at
            // 60% opacity so it reads as secondary under the title.
            Text(text = subtitle, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f))
        }
    }
}

@Composable
fun RadioOption(label: String, selected: Boolean, onClick: () -> Unit) {
    // Putting selectable on the whole row gives it the radio button role for accessibility, and a
    // tap anywhere on the row calls onClick.
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, onClick = onClick, role = Role.RadioButton)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null, so the button takes no input of its own and taps reach only the row's
        // selectable handler.
        RadioButton(selected = selected, onClick = null)
        Text(text = label, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(start = 12.dp))
    }
}

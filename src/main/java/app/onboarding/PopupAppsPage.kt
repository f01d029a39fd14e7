/*
 * Renders the suppressed popup apps screen from one shared list state and view model, with mode
 * choosing between a top bar action and the body. The body stacks an optional notification access
 * warning and a dimmed description. Below them it shows either a centered empty message or a lazy
 * list built by EffectAndListHandler. Both slots read popupAppsState.value during composition, so
 * replacing the list updates the clear button and the body together.
 */
package app.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.obderex.SuppressedListViewModel
import com.lorlevik.app.data.db.SuppressedNotificationEntity

/**
 * One class draws two slots of the suppressed notifications screen, chosen by mode. Mode 0 draws
 * the top app bar actions, and any other value draws the body.
 */
class PopupAppsPage(
    private val viewModel: SuppressedListViewModel,
    private val popupAppsState: MutableState<List<SuppressedNotificationEntity>>,
    private val mode: Int,
) {
    /**
     * receiver is typed Any so one signature serves both slots. In body mode it must be the
     * scaffold's PaddingValues, or the cast throws ClassCastException; mode 0 ignores it. The
     * suppression covers the unchecked lambda cast further down.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: Any) {
        when (mode) {
            // Top app bar actions: clearing is offered only while the list has entries
            0 -> {
                if (popupAppsState.value.isNotEmpty()) {
                    // The method reference calls clearAll directly; the list state itself is not
                    // changed here.
                    TextButton(onClick = viewModel::clearAll) {
                        Text(text = "Clear all")
                    }
                }
            }
            // Screen body laid out inside the scaffold padding
            else -> {
                val padding = receiver as PaddingValues
                val modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                Column(modifier = modifier) {
                    // The warning row, drawn in the error color, appears only while the view model
                    // reports notifications as not allowed.
                    val notificationsAllowed = viewModel.notificationsAllowed.value
                    if (!notificationsAllowed) {
                        val allowNotificationsText = stringResource(R.string.label_allowPopWeb)
                        Text(
                            text = allowNotificationsText,
                            modifier = Modifier.padding(16.dp),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    val popupAppsDescription = stringResource(R.string.label_popupAppsDescription)
                    val popupAppsDescriptionModifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                    Text(
                        text = popupAppsDescription,
                        modifier = popupAppsDescriptionModifier,
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    val popupApps = popupAppsState.value
                    // Example: an empty list fills the rest of the column with a centered no popup
                    // apps message instead of an empty LazyColumn.
                    if (popupApps.isEmpty()) {
                        val noPopupAppsText = stringResource(R.string.label_noPopupApps)
                        val fillMaxSize = Modifier.fillMaxSize()
                        val alignment = Alignment.Center
                        Box(modifier = fillMaxSize, contentAlignment = alignment) {
                            Text(text = noPopupAppsText, style = MaterialTheme.typography.bodyMedium)
                        }
                    } else {
                        val paddingValues = PaddingValues(16.dp)
                        // Each entry is a suppressed notification's card, keyed by its id.
                        LazyColumn(
                            contentPadding = paddingValues,
                            content = EffectAndListHandler(popupAppsState, 7, viewModel) as LazyListScope.() -> Unit,
                        )
                    }
                }
            }
        }
    }
}

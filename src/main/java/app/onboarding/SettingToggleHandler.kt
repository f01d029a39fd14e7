package app.onboarding

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composableLambdaInstance
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.components.SettingsComponents
import app.lazylist.ItemKeyLambda
import app.navigation.NavigateConfig
import app.obderex.DndViewModel
import app.obderex.SetBackgroundListeningJob
import app.obderex.SetVoiceCommandsJob
import app.obderex.VoiceCommandViewModel
import kotlinx.coroutines.launch

class SettingToggleHandler(
    val viewModel: AndroidViewModel,
    val activity: Any,
    val toggleState: MutableState<*>,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * p1 is the switch's new Boolean for kinds 0 and 1, and a LazyListScope list scope otherwise. Every
     * branch returns Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val enabled = p1 as Boolean
                viewModel as VoiceCommandViewModel
                activity as ActivityResultLauncher<*>
                // Permission is asked for only when turning on without mic permission. Turning off
                // always goes straight to the job.
                if (enabled && !viewModel.isMicPermitted)
                    SettingsComponents.requestPermissionForToggle(activity, toggleState, PermissionToggle.ENABLE_VOICE_COMMANDS, false)
                else viewModel.viewModelScope.launch { SetVoiceCommandsJob(viewModel, enabled)() }
                return Unit
            }
            1 -> {
                val enabled = p1 as Boolean
                viewModel as VoiceCommandViewModel
                activity as ActivityResultLauncher<*>
                if (enabled && !viewModel.isMicPermitted)
                    // Same rule as kind 0, but for background listening: true is the last
                    // argument, and SetBackgroundListeningJob carries the new value.
                    SettingsComponents.requestPermissionForToggle(activity, toggleState, PermissionToggle.ENABLE_BACKGROUND_LISTENING, true)
                else viewModel.viewModelScope.launch { SetBackgroundListeningJob(viewModel, enabled)() }
                return Unit
            }
            else -> {
                val lazyScope = p1 as LazyListScope
                viewModel as DndViewModel

                // The app list is read once per call, so later emissions reach the list only
                // through another invoke.
                val allSteps = viewModel.appsFlow.value
                val keySelector = NavigateConfig(5)
                val size = allSteps.size
                val itemKey = ItemKeyLambda(keySelector, 18, allSteps)
                val itemType = ItemGetter(allSteps, 3)
                val itemContent = OnboardingStepList(allSteps, activity as Context, viewModel, toggleState)
                lazyScope.items(size, itemKey, itemType, composableLambdaInstance(-632812321, itemContent, true))
                return Unit
            }
        }
    }
}

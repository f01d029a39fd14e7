/*
 * Suspending job that stores the given text as the voice on-command setting.
 */
package app.obderex

internal class SaveOnCommandJob(private val viewModel: VoiceCommandViewModel, private val value: String) {
    suspend operator fun invoke() {
        viewModel.app.settings.setOnCommand(value)
    }
}

/*
 * Suspending job that stores the given text as the voice off-command setting.
 */
package app.obderex

internal class SaveOffCommandJob(private val viewModel: VoiceCommandViewModel, private val value: String) {
    suspend operator fun invoke() {
        viewModel.app.settings.setOffCommand(value)
    }
}

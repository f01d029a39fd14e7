package app.obderex

/**
 * Toggles privacy mode in the settings store.
 */
internal class TogglePrivacyModeJob(private val viewModel: MainViewModel) {
    /**
     * Flips the stored value instead of setting it, so two calls cancel out.
     */
    suspend operator fun invoke() {
        viewModel.app.privacyModeUpdater.togglePrivacyMode()
    }
}

package app.onboarding

/**
 * What to resume once the microphone permission is granted: the voice test, background listening
 * or the voice commands switch.
 */
enum class PermissionStep {
    MIC,
    BATTERY,
    VOICE_PRIVACY,
}

/** A voice switch that waits for the microphone permission, and the step it resumes. */
enum class PermissionToggle(val step: PermissionStep) {
    ENABLE_VOICE_COMMANDS(PermissionStep.VOICE_PRIVACY),
    ENABLE_BACKGROUND_LISTENING(PermissionStep.BATTERY),
}

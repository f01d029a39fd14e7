/*
 * Holds one onboarding step's texts, granted flag and action callback.
 */
package app.onboarding

data class OnboardingStep(
    val title: String,
    val description: String,
    val granted: Boolean,
    val actionLabel: String,
    val onAction: () -> Any?,
)

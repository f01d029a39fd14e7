package app.obderex

/**
 * One-off messages from the privacy switch to the home screen.
 */
sealed interface StatsEvent

/** The switch needs notification policy access first. */
object PolicyAccessRequired : StatsEvent

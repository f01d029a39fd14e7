/*
 * A stats event reporting a failed toggle, with an optional message.
 */
package app.obderex

data class ToggleFailed(val message: String?) : StatsEvent

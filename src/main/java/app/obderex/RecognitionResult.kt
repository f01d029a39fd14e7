/*
 * Carries the heard text, possibly null, plus the two match flags.
 */
package app.obderex

data class RecognitionResult(val heard: String?, val matchedOn: Boolean, val matchedOff: Boolean) : RecognitionState {
    override fun toString(): String = "Result(heard=$heard, matchedOn=$matchedOn, matchedOff=$matchedOff)"
}

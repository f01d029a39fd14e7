package app.obderex

/**
 * What the voice test shows: nothing yet, listening, or what was heard.
 */
sealed interface RecognitionState

object RecognitionIdle : RecognitionState

object ListeningVoiceState : RecognitionState

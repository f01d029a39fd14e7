/*
 * Runs one speech recognition pass and returns up to three candidate transcriptions, or an empty
 * list when it declines or fails. listenWithAudioFocus refuses to start while recognition is
 * unavailable, during a call or communication mode, or while music is playing. Otherwise it holds
 * transient, duckable audio focus around recognizeSpeech and releases it in a finally block, even
 * on exception or cancellation. recognizeSpeech turns SpeechRecognizer's callback listener into a
 * suspending call that resumes once, and it destroys the recognizer on result, error or
 * cancellation.
 */
package app.privacy

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class VoiceRecognitionController(val context: Context) {
    suspend fun listenWithAudioFocus(): List<String> {
        if (!SpeechRecognizer.isRecognitionAvailable(context) ||
            getAudioManager().mode == AudioManager.MODE_IN_CALL ||
            getAudioManager().mode == AudioManager.MODE_IN_COMMUNICATION ||
            getAudioManager().isMusicActive
        ) return emptyList()
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANT)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            .setAudioAttributes(audioAttributes)
            .build()
        val focusResult = getAudioManager().requestAudioFocus(focusRequest)
        // Any focus result other than granted returns an empty list without starting recognition.
        if (focusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return emptyList()
        try {
            return recognizeSpeech()
        } finally {
            getAudioManager().abandonAudioFocusRequest(focusRequest)
        }
    }

    /**
     * The manager is looked up on every call rather than cached.
     */
    fun getAudioManager(): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    suspend fun recognizeSpeech(): List<String> = suspendCancellableCoroutine { continuation ->
        val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
        recognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) = Unit
            override fun onBeginningOfSpeech() = Unit
            override fun onRmsChanged(rmsdB: Float) = Unit
            override fun onBufferReceived(buffer: ByteArray?) = Unit
            override fun onEndOfSpeech() = Unit
            // The error code is ignored, so every kind of error produces the same empty list.
            override fun onError(error: Int) {
                recognizer.destroy()
                // The isActive check stops a second resume after a result has already arrived or
                // after cancellation.
                if (continuation.isActive) continuation.resume(emptyList())
            }
            override fun onResults(results: Bundle?) {
                recognizer.destroy()
                // A null bundle or a missing key gives an empty list rather than null.
                val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).orEmpty()
                if (continuation.isActive) {
                    continuation.resume(matches)
                }
            }
            override fun onPartialResults(partialResults: Bundle?) = Unit
            override fun onEvent(eventType: Int, params: Bundle?) = Unit
        })
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // Asks for at most three alternative transcriptions.
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
            putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true)
            // Input ends after 900 ms of silence, and the minimum input length is set to 500 ms.
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 900L)
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 900L)
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 500L)
        }
        recognizer.startListening(intent)
        // Cancellation destroys the recognizer, and the listener then cannot resume because the
        // continuation is no longer active.
        continuation.invokeOnCancellation { recognizer.destroy() }
    }
}

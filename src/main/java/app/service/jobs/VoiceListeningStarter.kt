package app.service.jobs

import com.lorlevik.app.service.VoiceListeningService

/**
 * Runs the listening of the voice service.
 */
class VoiceListeningStarter(
    private val service: VoiceListeningService
) {
    /**
     * Only forwards to the service's startListening.
     */
    suspend fun start() {
        service.startListening()
    }
}

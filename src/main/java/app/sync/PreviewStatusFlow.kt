/*
 * Streams preview processing states for one attachment to a flow collector by subscribing to a
 * STOMP topic on the web socket service, choosing the topic form from the backend version.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.reactive.collect
import ua.naiksoftware.stomp.dto.StompHeader

class PreviewStatusFlow(private val capability: CapabilityManager, private val channelId: String, private val attachmentId: String) {
    suspend operator fun invoke(collector: FlowCollector<PreviewStatus>) {
        // With no service, the collector gets one CANNOT_PROCESS and nothing else.
        capability.webSocketStarter.service?.let { service ->
            if (service.isConnected()) {
                val previewStatusFlow = with(service) {
                    service.storage.getBackendVersionInfo().let { backendVersion ->
                        if (backendVersion?.supportsSelector() == true) {
                            service.client.topic("/topic/item.preview.status", listOf(StompHeader("selector", "headers.toSubscribe=='$channelId.$attachmentId'")))
                        } else {
                            service.client.topic("/topic/item.$channelId.$attachmentId.preview.status", null)
                        }
                    }
                }
                    .map { message -> service.parsePreviewStatus(message) }
                    .onErrorReturn { PreviewStatus.CANNOT_PROCESS }

                previewStatusFlow
            } else {
                // When offline, one PROCESSING value is emitted and the flow completes without
                // waiting for a connection.
                Flowable.just(PreviewStatus.PROCESSING)
            }.collect {
                // Stream errors were already turned into one final CANNOT_PROCESS; a null parse
                // result maps to it here as well.
                collector.emit(it ?: PreviewStatus.CANNOT_PROCESS)
            }
        } ?: collector.emit(PreviewStatus.CANNOT_PROCESS)
    }

    /**
     * True from 21 on, from 20.3.3 within 20.x, and from 18.8.2 within 18.x; for example, 20.3.2
     * and 19.0.0 give false, while 18.9.0 and 20.4.0 give true.
     */
    private fun BackendVersion.supportsSelector(): Boolean {
        return major >= 21 ||
            (major == 20 && minor == 3 && patch >= 3) ||
            (major == 20 && minor > 3) ||
            (major == 18 && minor == 8 && patch >= 2) ||
            (major == 18 && minor > 8)
    }
}

package app.channel.ui

import app.chat.MessageRepository
import app.error.ErrorHandler
import app.repository.ChannelsDataSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Each read of coroutineContext builds a new SupervisorJob, so launches are not tied to one shared
 * parent and cannot be cancelled together through this scope.
 */
class ChannelScope(
    private val channelsRepository: ChannelsDataSource,
    private val errorHandler: ErrorHandler,
    private val messagesDaoWrapper: MessageRepository,
    private val dispatcher: CoroutineContext
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = dispatcher + SupervisorJob()

    /**
     * Sends again the chat messages left in SENDING state (the app stopped while sending them), one
     * after another; a failed one is marked NOT_DELIVERED by sendMessage and goes to the handler.
     */
    fun startListen() {
        launch {
            try {
                messagesDaoWrapper.getSendingMessagesByChannel().forEach {
                    try {
                        channelsRepository.sendMessage(it.message, null)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        errorHandler.handle(e)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }
}

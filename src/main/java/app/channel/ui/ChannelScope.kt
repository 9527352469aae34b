package app.channel.ui

import app.chat.MessageRepository
import app.error.ErrorHandler
import app.repository.ChannelsDataSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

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
}

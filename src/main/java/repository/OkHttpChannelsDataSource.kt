package repository

/**
 * Text frames that arrive over an OkHttp web socket, handed one at a time to [channelHandler];
 * `app.sync.WebSocketTask` with id 1 delivers a frame this way.
 */
class OkHttpChannelsDataSource(@JvmField val channelHandler: FrameHandler) {

    /** Takes one received text frame. */
    fun interface FrameHandler {
        fun handle(frame: String)
    }
}

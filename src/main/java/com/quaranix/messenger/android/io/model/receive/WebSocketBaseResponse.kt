package com.quaranix.messenger.android.io.model.receive

/**
 * Common base of every event that arrives over the web socket; the socket adapter picks the
 * concrete subtype from the frame.
 */
abstract class WebSocketBaseResponse

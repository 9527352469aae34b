package com.quaranix.messenger.android.feature.channel

/** Whether a voice message is being recorded in the chat. */
enum class BridgeRecordingState {
    IDLE,
    RECORDING,
}

package app.channel.ui

import kotlinx.coroutines.delay

import messageview.scrollDelay

suspend fun scrollToBottomCoroutine(
    owner: ChannelScrollState,
    scroller: MessageListScroller
) {
    // Wait twice the message list's delay before using the stored positions
    val messageListView = owner.fragment.binding.messageListView
    delay(messageListView.scrollDelay() * 2)

    val previousPosition = owner.previousPosition
    // -1 means no previous position. Scrolling to it first leaves the list at currentPosition.
    if (previousPosition != -1) {
        scroller.h(previousPosition)
    }
    scroller.h(owner.currentPosition)
}

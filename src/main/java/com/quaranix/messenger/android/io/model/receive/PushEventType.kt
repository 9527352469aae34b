package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The kind of event a push notification tells of; the launch router opens the screen of its
 * target. The wire names are the constant names.
 */
@Keep
enum class PushEventType {
    channel_update,
    news_update,
    news_like,
    calendar_event_update,
    calendar_event_invite,
}

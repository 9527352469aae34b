package model

import app.chat.model.Channel
import app.chat.model.Contact

/** A chat channel with the contact it is held with (for a direct chat). */
data class ChannelInfo(
    val channel: Channel?,
    val contact: Contact?,
) {
    companion object {
        /** No channel and no contact (the user is not known). */
        fun empty() = ChannelInfo(null, null)
    }
}

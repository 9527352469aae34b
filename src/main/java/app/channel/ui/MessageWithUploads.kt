/*
 * Pairs a Message with a list of uploads as a value type whose equality and hash cover both
 * fields.
 */
package app.channel.ui

import app.chat.model.Message

class MessageWithUploads(val message: Message, val uploads: List<*>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageWithUploads) return false
        if (message != other.message) return false
        if (uploads != other.uploads) return false
        return true
    }

    override fun hashCode(): Int {
        // Hash is 31 × message hash + uploads hash.
        val result = message.hashCode() * 31
        return uploads.hashCode() + result
    }

    override fun toString(): String {
        return "MessageWithUploads(message=$message, uploads=$uploads)"
    }

    companion object {
        /**
         * Shared default that holds Message.DEFAULT and no uploads.
         */
        val EMPTY = MessageWithUploads(Message.DEFAULT, emptyList<Any?>())
    }
}

/*
 * Abstract model whose subclasses supply a channel, its pinned state, a message and an unread
 * count through four accessors.
 */
package app.attachments.model;

import app.chat.model.Channel;
import app.chat.model.ChannelCreator;
import app.chat.model.ChannelPinned;
import app.chat.model.ChannelUnreadCount;
import app.chat.model.Message;

public abstract class AttachmentModel {
    public abstract Channel getPrimaryItem();

    public abstract ChannelPinned getAttachmentInfo();

    public abstract Message getOwnerInfo();

    public abstract ChannelUnreadCount getStatus();

    /**
     * Each statement reads a static member and discards it, so building any subclass first
     * initializes Channel, ChannelCreator, Message, ChannelUnreadCount and ChannelPinned.
     */
    public AttachmentModel() {
        Channel.CREATOR.getClass();
        ChannelCreator.getInstance();
        Message defaultMessage = Message.DEFAULT;
        ChannelUnreadCount defaultUnreadCount = ChannelUnreadCount.DEFAULT;
        ChannelPinned emptyPinned = ChannelPinned.EMPTY;
    }
}

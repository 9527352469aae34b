/*
 * Wraps a SyncDirection as a hash key. Two keys are equal when their channel item ids match and
 * their channel flags are identical, with two null ids counting as a match. The hash keeps only
 * the flag bits above the lowest eight, so equal keys always hash alike.
 */
package app.channel;

import app.chat.model.ChannelItem;

public final class ChannelKey {
    public final SyncDirection channel;

    public ChannelKey(SyncDirection channel) {
        this.channel = channel;
    }

    public final boolean isSameChannel(Object other) {
        boolean sameId;
        if (other instanceof ChannelKey) {
            ChannelKey o = (ChannelKey) other;
            String thisId = getChannelId();
            if (thisId == null) {
                sameId = o.getChannelId() == null;
            } else {
                sameId = thisId.equals(o.getChannelId());
            }

            return sameId && channel.getFlags() == o.channel.getFlags();
        }
        return false;
    }

    public final String getChannelId() {
        ChannelItem item = channel.item;
        return item != null ? item.getId() : null;
    }

    public final int hashKey() {
        // Example: flags 0x1234 hash to 0x12.
        return channel.getFlags() >>> 8;
    }

    @Override
    public final boolean equals(Object o) {
        return isSameChannel(o);
    }

    @Override
    public final int hashCode() {
        return hashKey();
    }
}

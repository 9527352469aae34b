/*
 * Callback that receives a single ChannelItem when a result is ready.
 */
package app.channel;

import app.chat.model.ChannelItem;

public interface ResultCallback {
    void onResult(ChannelItem item);
}

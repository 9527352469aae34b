/*
 * Keeps a ContactSyncer with slots for a timeout in milliseconds and a Channel. invokeSuspend
 * stores the result, sets label's sign bit and calls the static ContactSyncer.sendToChannel with
 * null, 0L and this object.
 */
package app.sync;

import kotlinx.coroutines.channels.Channel;

public final class ChannelSendContinuation extends sq.d_2 {
    public final ContactSyncer repository;
    public Object result;
    public int label;
    public ContactSyncer cachedRepository;
    public long timeoutMillis;
    public Channel channel;

    public ChannelSendContinuation(ContactSyncer contactSyncer, qq.e_2 continuation) {
        super(continuation);
        this.repository = contactSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ContactSyncer.sendToChannel(this.repository, null, 0L, this);
    }
}

/*
 * Keeps a ContactSyncer and a List slot. invokeSuspend stores the delivered result, sets label's
 * sign bit and calls loadChannels with two nulls and this object.
 */
package app.sync;

import java.util.List;

public final class ChannelListContinuation extends sq.d_2 {
    public final ContactSyncer repository;
    public Object result;
    public int label;
    public List channels;

    public ChannelListContinuation(ContactSyncer contactSyncer, qq.e_2 continuation) {
        super(continuation);
        this.repository = contactSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadChannels(null, null, this);
    }
}

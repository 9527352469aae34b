/*
 * Holds a ContactsMessagesSyncer, a ChannelIterator slot, the delivered result and a label.
 * invokeSuspend stores the result, sets label's sign bit and calls the static
 * ContactsMessagesSyncer.processSyncRequests with the syncer and this object.
 */
package app.sync;

import kotlinx.coroutines.channels.ChannelIterator;

public final class ChannelConsumeContinuation extends sq.d_2 {
    public final ContactsMessagesSyncer socket;
    public Object result;
    public int label;
    public ChannelIterator iterator;
    public ContactsMessagesSyncer cachedSocket;

    public ChannelConsumeContinuation(ContactsMessagesSyncer contactsMessagesSyncer, qq.e_2 continuation) {
        super(continuation);
        this.socket = contactsMessagesSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ContactsMessagesSyncer.processSyncRequests(this.socket, this);
    }
}

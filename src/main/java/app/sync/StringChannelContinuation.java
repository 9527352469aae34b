/*
 * Keeps a ContactsMessagesSyncer with topic and iterator slots. invokeSuspend stores the delivered
 * result, sets label's sign bit and calls syncMessages with two nulls and this object.
 */
package app.sync;

import kotlinx.coroutines.channels.ChannelIterator;

public final class StringChannelContinuation extends sq.d_2 {
    public final ContactsMessagesSyncer socket;
    public String topic;
    public Object result;
    public int label;
    public ChannelIterator iterator;
    public ContactsMessagesSyncer cachedSocket;

    public StringChannelContinuation(ContactsMessagesSyncer contactsMessagesSyncer, qq.e_2 continuation) {
        super(continuation);
        this.socket = contactsMessagesSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.socket.syncMessages(null, null, this);
    }
}

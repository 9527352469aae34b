/*
 * Keeps a ContactsMessagesSyncer with iterator and result slots. invokeSuspend saves the delivered
 * result, sets label's sign bit without touching its low bits, and calls syncContacts on the
 * syncer, passing this object.
 */
package app.sync;

import kotlinx.coroutines.channels.ChannelIterator;

public final class ChannelIteratorContinuation extends sq.d_2 {
    public final ContactsMessagesSyncer socket;
    public Object result;
    public int label;
    public ChannelIterator iterator;
    public ContactsMessagesSyncer cachedSocket;

    public ChannelIteratorContinuation(ContactsMessagesSyncer contactsMessagesSyncer, qq.e_2 continuation) {
        super(continuation);
        this.socket = contactsMessagesSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.socket.syncContacts(this);
    }
}

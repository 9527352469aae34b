/*
 * Holds resume state for a suspended doWork call on a FileTransferWorker. Besides the result and
 * label it has slots for an Attachment, a name string and a worker. invokeSuspend records the
 * delivered result and re-enters doWork with this object.
 */
package app.sync;

import com.quaranix.messenger.android.io.network.FileTransferWorker;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

public final class FileTransferContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FileTransferWorker worker;
    public Attachment attachment;
    public String name;
    public Object result;
    public int label;
    public FileTransferWorker cachedWorker;

    public FileTransferContinuation(FileTransferWorker fileTransferWorker, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.worker = fileTransferWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is OR-ed in, so a label of 1 becomes 1 | 0x80000000 and keeps its low bits.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}

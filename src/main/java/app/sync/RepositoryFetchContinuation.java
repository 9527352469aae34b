/*
 * Continuation that records its resume result and re-enters UploadManager.performUpload with
 * itself, keeping the repository it was created for.
 */
package app.sync;

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException;

import java.io.UnsupportedEncodingException;

public final class RepositoryFetchContinuation extends sq.ContinuationBase {

    public int resumeState;
    public final UploadManager repository;
    public Object result;
    public UploadManager delegate;
    public app.chat.model.Attachment2 callback;

    public RepositoryFetchContinuation(UploadManager repository, qq.SuspendContinuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws UnsuccessfulRequestException, UnsupportedEncodingException {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the sign bit and leaves the lower state bits as
        // they were; for example, 1 becomes 0x80000001.
        this.resumeState |= Integer.MIN_VALUE;
        return UploadManager.performUpload(repository, null, null, null, this);
    }
}

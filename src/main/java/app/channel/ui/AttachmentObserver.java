/*
 * Coroutine body that starts watching an attachment's upload state for an audio message view
 * holder. It asks the holder's file transfer manager for the state LiveData, subscribes the
 * holder's observer under the holder's lifecycle owner, and stores the LiveData back on the
 * holder. It never suspends.
 */
package app.channel.ui;

import com.quaranix.messenger.android.io.persistence.data.Attachment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AttachmentObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Attachment attachment;
    public final AudioMessageViewHolder owner;

    public AttachmentObserver(AudioMessageViewHolder owner, Attachment attachment, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.attachment = attachment;
    }

    public final Continuation create(Object object, Continuation completion) {
        return new AttachmentObserver(owner, attachment, completion);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((AttachmentObserver) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        androidx.lifecycle.LiveData lv = owner.getFileTransferManager().observeUploadState(attachment);
        // Because the observer is bound to a lifecycle, it is dropped when that owner is
        // destroyed. LiveData.observe must also be called on the main thread.
        lv.observe(owner.getLifecycleOwner(), owner.getAttachmentObserver());
        owner.setAttachmentLiveData(lv);
        return Unit.INSTANCE;
    }
}

/*
 * Runs a one-shot coroutine body that looks up the stored record for an attachment through the DAO
 * that an AttachmentDocs view holds. invoke makes a fresh instance through create with the same
 * view and attachment, then runs invokeSuspend at once. The body has no suspension point, so the
 * DAO result comes back within that call.
 */
package app.views.bind;

import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.views.AttachmentDocs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AttachmentLookup extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
  public final Attachment attachment;

  public final AttachmentDocs attachmentDocs;

  public AttachmentLookup(AttachmentDocs attachmentDocs, Attachment attachment, Continuation continuation) {
      super(2, continuation);
      this.attachmentDocs = attachmentDocs;
      this.attachment = attachment;
  }

  @Override
  public final Object invokeSuspend(Object object) {
      // The returned marker is discarded, because this body never returns it.
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Rethrows when the resumed value carries a failure, so a failed resume never reaches the
      // DAO query.
      ResultKt.throwOnFailure(object);
      return this.attachmentDocs.getAttachmentDao().findByAttachment(this.attachment);
  }

  @Override
  public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
      // Copies both captured values into the new instance; the scope argument is not kept.
      return new AttachmentLookup(this.attachmentDocs, this.attachment, continuation);
  }

  @Override
  public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
      return ((AttachmentLookup) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
  }
}

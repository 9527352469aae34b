/*
 * invoke creates a fresh instance bound to the continuation and runs invokeSuspend straight away.
 * The body has no suspension point, so deleteComment runs on whatever thread is driving the
 * coroutine, and any exception it throws reaches the caller of invoke.
 */
package app.comments;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that removes the stored comment with the captured key (a deleted reply).
 */
public final class SendStringLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CommentsViewModel2 repository;
    public final String key;

    public SendStringLambda(CommentsViewModel2 repository, String key, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.key = key;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new SendStringLambda(repository, key, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SendStringLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure($result);
        // The key goes to deleteComment unchecked, so a null or blank key is passed through as it
        // is.
        this.repository.getCommentDaoWrapper().deleteComment(key);
        return Unit.INSTANCE;
    }
}

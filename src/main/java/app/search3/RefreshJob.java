/*
 * Coroutine body that asks the presenter's contactRepository to refresh one contact by its id.
 * create copies the presenter and contact into a job bound to a new continuation. invoke casts its
 * first argument to CoroutineScope, then creates the job and runs it at once. The body never
 * suspends: it rethrows a failed resume result, calls refresh with request.id and returns Unit.
 * Nothing here catches an exception from refresh, so it propagates to the caller.
 */
package app.search3;

import app.chat.model.Contact;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MentionSuggestionPresenter repository;
    public final Contact request;

    public RefreshJob(MentionSuggestionPresenter repository, Contact request, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.request = request;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new RefreshJob(this.repository, this.request, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        return ((RefreshJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        this.repository.contactRepository.refresh(this.request.id);
        return Unit.INSTANCE;
    }
}

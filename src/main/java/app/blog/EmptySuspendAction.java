/*
 * A coroutine body with no effect: invoke builds a new instance through create, runs its
 * invokeSuspend, and returns Unit whatever ArticleResult it was given.
 */
package app.blog;

import app.data.ArticleResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmptySuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptySuspendAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to ArticleResult still runs, so only null or an ArticleResult may be passed as
        // the first argument.
        EmptySuspendAction emptySuspendAction = (EmptySuspendAction) create((ArticleResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emptySuspendAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    public EmptySuspendAction(int i, Continuation continuation) {
        super(i, continuation);
    }
}

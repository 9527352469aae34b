/*
 * A two-argument coroutine body that does no work: it takes an ArticleResult and a continuation,
 * builds a fresh instance through create, and completes with Unit.
 */
package app.blog;

import app.data.ArticleResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmptyCoroutineAction extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyCoroutineAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to ArticleResult before create ignores it, so a non-null
        // argument of any other type throws ClassCastException.
        EmptyCoroutineAction emptyCoroutineAction = (EmptyCoroutineAction) create((ArticleResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emptyCoroutineAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    public EmptyCoroutineAction(int i, Continuation continuation) {
        super(i, continuation);
    }
}

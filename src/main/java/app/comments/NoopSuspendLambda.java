/*
 * Coroutine body with no captured state: it only passes the incoming result through throwOnFailure
 * and returns Unit. invoke casts its first argument to ArticleResult, so a caller must pass an
 * ArticleResult or null. create builds a fresh instance with arity 2 for each run.
 */
package app.comments;

import app.data.ArticleResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NoopSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new NoopSuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NoopSuspendLambda) create((ArticleResult) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure($result);
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches the pair of arguments that invoke receives.
     */
    public NoopSuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}

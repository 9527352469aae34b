package app.comments;

import app.data.ArticleResult;

import lq.t0_2;

/**
 * Coroutine body that ignores the ArticleResult it receives and finishes at once with the unit
 * value; the arity passed in is forwarded unchanged.
 */
public final class NoopSuspendLambda extends sq.m_2 implements zq.n_2 {

    @Override
    public final qq.e_2 create(Object scope, qq.e_2 completion) {
        return new NoopSuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NoopSuspendLambda) create((ArticleResult) scope, (qq.e_2) completion)).invokeSuspend(t0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        rq.g_2.getCOROUTINE_SUSPENDED();
        // A failed earlier result is rethrown here, so the lambda never completes normally after a
        // failure.
        lq.w_2.throwOnFailure($result);
        return t0_2.a;
    }

    public NoopSuspendLambda(int arity, qq.e_2 completion) {
        super(arity, completion);
    }
}

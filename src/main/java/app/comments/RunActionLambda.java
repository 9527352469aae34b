package app.comments;

import kotlinx.coroutines.CoroutineScope;

import lq.t0_2;

/**
 * Coroutine body that runs the captured action once on each start.
 */
public final class RunActionLambda extends sq.m_2 implements zq.n_2 {

    public final zq.a_2 action;

    public RunActionLambda(zq.a_2 action, qq.e_2 completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final qq.e_2 create(Object scope, qq.e_2 completion) {
        return new RunActionLambda(action, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RunActionLambda) create((CoroutineScope) scope, (qq.e_2) completion)).invokeSuspend(t0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        rq.g_2.getCOROUTINE_SUSPENDED();
        lq.w_2.throwOnFailure($result);
        // Any exception from the action is not caught here and ends the coroutine.
        this.action.invoke();
        return t0_2.a;
    }
}

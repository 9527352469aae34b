/*
 * Built like RunActionLambda, but on sq.m_2 and zq.n_2. invoke casts the scope to CoroutineScope
 * and uses create to copy the captured zq.a_2 action into a new instance. invokeSuspend then calls
 * the action once and returns t0_2.a.
 */
package app.comments;

import kotlinx.coroutines.CoroutineScope;

import lq.t0_2;

public final class RunActionLambdaAlt extends sq.m_2 implements zq.n_2 {

    public final zq.a_2 action;

    public RunActionLambdaAlt(zq.a_2 action, qq.e_2 completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final qq.e_2 create(Object scope, qq.e_2 completion) {
        return new RunActionLambdaAlt(action, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RunActionLambdaAlt) create((CoroutineScope) scope, (qq.e_2) completion)).invokeSuspend(t0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        rq.g_2.getCOROUTINE_SUSPENDED();
        lq.w_2.throwOnFailure($result);
        this.action.invoke();
        return t0_2.a;
    }
}

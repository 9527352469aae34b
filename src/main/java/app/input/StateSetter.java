package app.input;

import c2.m1_2;

import kotlinx.coroutines.CoroutineScope;

import lq.Unit;

/**
 * Coroutine body that sets state to true when active; it never resets it to false.
 */
public final class StateSetter extends sq.SuspendLambda implements zq.Function2 {
    public final boolean active;
    public final m1_2 state;

    public StateSetter(boolean active, m1_2 state, qq.Continuation continuation) {
        super(2, continuation);
        this.active = active;
        this.state = state;
    }

    @Override
    public final qq.Continuation create(Object obj, qq.Continuation continuation) {
        return new StateSetter(this.active, this.state, continuation);
    }

    @Override // zq.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy through create, so the captured flag and state are
        // shared but the coroutine frame is not.
        StateSetter lambda = (StateSetter) create((CoroutineScope) obj, (qq.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The body has no suspension point, so it runs to completion in one call.
        rq.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure passed in on resume before touching state.
        lq.ResultKt.throwOnFailure(obj);
        if (this.active) {
            this.state.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}

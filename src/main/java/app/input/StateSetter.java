/*
 * A coroutine body that sets a Boolean MutableState to true when active is set and otherwise
 * leaves it unchanged. It never suspends and never writes false.
 */
package app.input;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class StateSetter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean active;
    public final MutableState state;

    public StateSetter(boolean active, MutableState state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.active = active;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each coroutine start gets a fresh copy bound to the new continuation, carrying over
        // active and state.
        return new StateSetter(this.active, this.state, continuation);
    }

    @Override // zq.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws. The fresh copy, not this
        // instance, runs the body.
        StateSetter lambda = (StateSetter) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body runs to completion inside this call, so Unit is returned directly rather than a
        // suspension marker.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result passed in is rethrown here, before the state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.active) {
            this.state.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}

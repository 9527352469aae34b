/*
 * A one-shot coroutine body that shows a captured step on the password fragment through showStep.
 * create copies the fragment and step into a new instance tied to the given continuation, and
 * invoke runs that instance's invokeSuspend once; it completes without suspending and returns
 * Unit.
 */
package app.security;

import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PasswordStepUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int step;
    public final PasswordFragment fragment;

    public PasswordStepUpdate(PasswordFragment passwordFragment, int i10, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = passwordFragment;
        this.step = i10;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PasswordStepUpdate(this.fragment, this.step, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the continuation matters here; the scope argument is cast and then dropped.
        PasswordStepUpdate passwordStepUpdate = (PasswordStepUpdate) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        passwordStepUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result is rethrown before showStep, so no step is shown then.
        ResultKt.throwOnFailure(obj);
        this.fragment.showStep(this.step);
        return Unit.INSTANCE;
    }
}

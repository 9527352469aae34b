/*
 * A one-shot coroutine body that passes a captured boolean to the password fragment's
 * setPasswordEnabled. create copies the fragment and the flag into a fresh instance bound to the
 * given continuation, and invoke runs that instance's invokeSuspend once, which finishes without
 * suspending and returns Unit.
 */
package app.security;

import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PasswordEnabledRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final PasswordFragment fragment;

    public PasswordEnabledRefresh(PasswordFragment passwordFragment, boolean z8, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = passwordFragment;
        this.enabled = z8;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PasswordEnabledRefresh(this.fragment, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is only cast; anything other than a CoroutineScope throws ClassCastException.
        PasswordEnabledRefresh passwordEnabledRefresh = (PasswordEnabledRefresh) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        passwordEnabledRefresh.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure the coroutine was resumed with is rethrown, so the fragment is left unchanged.
        ResultKt.throwOnFailure(obj);
        this.fragment.setPasswordEnabled(this.enabled);
        return Unit.INSTANCE;
    }
}

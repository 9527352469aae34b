/*
 * Suspend lambda that requests focus on a captured FocusController; invoke builds a fresh instance
 * through create and runs that instance's body with Unit.
 */
package app.ui.screens;

import kotlinx.coroutines.CoroutineScope;

import lq.Unit;
import lq.ResultKt;

import rq.CoroutineIntrinsics;

import t2.FocusController;

public final class ClearInteractionTask extends sq.SuspendLambdaBase implements zq.Function2 {

    public final FocusController interactionSource;

    public ClearInteractionTask(FocusController interactionSource, qq.SuspendContinuation continuation) {
        super(2, continuation);
        this.interactionSource = interactionSource;
    }

    @Override
    public final qq.SuspendContinuation create(Object obj, qq.SuspendContinuation completion) {
        // Ignores obj and copies only the controller, so each invocation starts from a new task.
        return new ClearInteractionTask(interactionSource, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        return ((ClearInteractionTask) create((CoroutineScope) coroutineScope, (qq.SuspendContinuation) continuation)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
        // If throwOnFailure throws for the incoming result, the exception stops the focus request
        // below.
        ResultKt.throwOnFailure(result);
        // Completes without suspending: focus is requested once and then Unit is returned.
        interactionSource.requestFocus();
        return Unit.INSTANCE;
    }
}

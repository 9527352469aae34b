/*
 * Coroutine body that refreshes the view model's timeline repository for the view model's sender
 * id. create binds a new instance to a given continuation, and invoke builds an instance that way
 * and runs its invokeSuspend directly.
 */
package app.timeline;

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshJob extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final TimelineViewModel viewModel;

    public RefreshJob(TimelineViewModel viewModel, Continuation continuation)
    {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation)
    {
        return new RefreshJob(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        RefreshJob refreshJob = (RefreshJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend always returns Unit, so returning Unit here loses no result.
        refreshJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows when the coroutine is resumed with a failure, so refresh is not called in that
        // case.
        ResultKt.throwOnFailure(obj);
        viewModel.getTimelineRepository().refresh(viewModel.getSenderId());
        return Unit.INSTANCE;
    }
}

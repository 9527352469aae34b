/*
 * Coroutine body that writes a pinned record with value 1 for every id in the list, through the
 * view model's channel DAO. It never suspends: create binds a fresh copy to a new completion, and
 * invoke runs invokeSuspend on that copy at once.
 */
package app.channel;

import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel;

import app.chat.model.ChannelPinned;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MarkChannelsReadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List channelIds;
    public final ChannelListViewModel viewModel;

    public MarkChannelsReadJob(List channelIds, ChannelListViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.channelIds = channelIds;
        this.viewModel = viewModel;
    }

    public final Continuation create(Object object, Continuation completion) {
        return new MarkChannelsReadJob(channelIds, viewModel, completion);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((MarkChannelsReadJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the job was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        Iterable ids = channelIds;
        // A null list writes nothing. Each write is separate, so an insert that throws leaves the
        // earlier ids already written.
        if (ids != null) {
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                String channelId = (String) iterator.next();
                viewModel.getCoyoDatabase().channelDao().insertPinned(new ChannelPinned(channelId, 1));
            }
        }
        return Unit.INSTANCE;
    }
}

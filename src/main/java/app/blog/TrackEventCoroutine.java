/*
 * Coroutine body that records one analytics event through the feeds view model's
 * AnalyticsEventRepository. create copies the article id and the start and end times given at
 * construction into each new instance. invokeSuspend hands them to trackEvent with the APP event
 * type. It never suspends, so the call is made in a single step.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.FeedsViewModel;
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import app.repository.AnalyticsEventRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TrackEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String articleId;
    public final FeedsViewModel feedsViewModel;
    /**
     * Passed as the start time, with endMillis as the end time; both are forwarded as given, with
     * no check that start comes before end.
     */
    public final long startMillis;
    public final long endMillis;

    public TrackEventCoroutine(final String articleId, final FeedsViewModel feedsViewModel, final long startMillis, final long endMillis, final Continuation continuation) {
        super(2, continuation);
        this.articleId = articleId;
        this.feedsViewModel = feedsViewModel;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public final Continuation create(final Object o, final Continuation continuation) {
        return new TrackEventCoroutine(this.articleId, this.feedsViewModel, this.startMillis, this.endMillis, continuation);
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((TrackEventCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        final String articleId = this.articleId;
        final long startMillis = this.startMillis;
        final long endMillis = this.endMillis;
        final AnalyticsEventRepository tracker = this.feedsViewModel.getAnalyticsEventRepository();
        final AnalyticsEventType analyticsEventType = AnalyticsEventType.APP;
        // The final argument is always null for events sent from here.
        tracker.trackEvent(articleId, startMillis, endMillis, analyticsEventType, null);
        return Unit.INSTANCE;
    }
}

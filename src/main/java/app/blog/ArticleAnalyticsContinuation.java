/*
 * Records an analytics event for the article the view model currently holds, run as a coroutine
 * body. create copies the captured view model and long value into a fresh instance bound to a new
 * continuation, and invoke runs that instance's invokeSuspend straight away. The body reads the
 * article source, walks down to the article id and hands it to the analytics repository. Nothing
 * in the body suspends, so the event is sent before the coroutine completes.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType;
import app.repository.AnalyticsEventRepository;
import app.data.ArticleResult;
import app.chat.model.NewsEntity;
import java.util.Calendar;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ArticleAnalyticsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BlogArticleDetailsViewModel viewModel;
    public final long value;

    public ArticleAnalyticsContinuation(BlogArticleDetailsViewModel blogArticleDetailsViewModel, long j, Continuation continuation) {
        super(2, continuation);
        this.viewModel = blogArticleDetailsViewModel;
        this.value = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ArticleAnalyticsContinuation(this.viewModel, this.value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a new instance through create rather than running this one, so each run
        // starts from the captured values; the Unit it passes never carries a failure.
        ArticleAnalyticsContinuation articleAnalyticsContinuation = (ArticleAnalyticsContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        articleAnalyticsContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        ArticleResult articleResult = this.viewModel.getArticleSource().getValue();
        // A null at any step ends the body with no event: a missing result, a result with no data,
        // or an article without an id.
        if (articleResult != null) {
            NewsEntity newsEntity = (NewsEntity) articleResult.getData();
            if (newsEntity != null) {
                String id = newsEntity.getId();
                if (id != null) {
                    AnalyticsEventRepository analyticsTracker = this.viewModel.getAnalyticsEventRepository();
                    // The event time is read when the body runs, in epoch milliseconds, not when
                    // the instance was built; the captured long goes in as a separate argument.
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    analyticsTracker.trackEvent(id, this.value, timeInMillis, AnalyticsEventType.BLOG_ARTICLE, null);
                }
            }
        }
        return Unit.INSTANCE;
    }
}

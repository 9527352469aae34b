/*
 * Coroutine body that looks up the listen, loading and pause podcast strings through the article
 * view model's text lookup. It posts them together as one PodcastLabels value to
 * getTranslationResult. invoke creates a fresh instance per start and runs invokeSuspend at once.
 * Because invokeSuspend never suspends, all three lookups and the post happen in one step.
 */
package app.blog;

import com.quaranix.beats.engage.android.R;
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PodcastLabelsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BlogArticleDetailsViewModel viewModel;

    public PodcastLabelsCoroutine(final BlogArticleDetailsViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    public final Continuation create(final Object o, final Continuation continuation) {
        return new PodcastLabelsCoroutine(this.viewModel, continuation);
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((PodcastLabelsCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        // The strings go to PodcastLabels by position, in the order listen, loading, pause, so
        // swapping resource ids changes which label shows where.
        this.viewModel.getTranslationResult().postValue(new PodcastLabels(this.viewModel.text(R.string.article_podcast_listen), this.viewModel.text(R.string.article_podcast_loading), this.viewModel.text(R.string.article_podcast_pause)));
        return Unit.INSTANCE;
    }
}

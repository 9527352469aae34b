/*
 * Coroutine body that hands the article view model's mediaState a LiveDataObserver wrapping an
 * AuthorClickListener, using the value it was started with. create copies that value into a new
 * instance, and invoke casts its two arguments and runs invokeSuspend straight away. invokeSuspend
 * reads the value stored by create, so create must run before invokeSuspend.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;

import app.globalsearch.LiveDataObserver;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ArticleObserverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; it stays null on an instance built by the constructor alone.
     */
    public Object receiver;
    public final BlogArticleDetailsViewModel viewModel;

    public ArticleObserverCoroutine(final BlogArticleDetailsViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    public final Continuation create(final Object o, final Continuation continuation) {
        final ArticleObserverCoroutine articleObserverCoroutine = new ArticleObserverCoroutine(this.viewModel, continuation);
        articleObserverCoroutine.receiver = o;
        return articleObserverCoroutine;
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((ArticleObserverCoroutine)this.create((androidx.lifecycle.o0_2)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        // Reads the value stored by create; without create it would be null here.
        final androidx.lifecycle.o0_2 owner = (androidx.lifecycle.o0_2)this.receiver;
        // The receiver is the first argument to mediaState.n, and the observer is the second; the
        // numbers 16 and 3 are passed through unchanged.
        this.viewModel.mediaState.n(owner, new LiveDataObserver(16, new AuthorClickListener(this.viewModel, 3)));
        return Unit.INSTANCE;
    }
}

/*
 * Starts a reload of a given article as a coroutine body with the article captured at
 * construction. It flags the view model as reloading and loading, then hands it the article.
 * create copies the view model and article into the new instance that invoke runs.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import app.chat.model.NewsEntity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BlogArticleLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BlogArticleDetailsViewModel viewModel;
    public final NewsEntity articleSource;

    public BlogArticleLoadContinuation(BlogArticleDetailsViewModel blogArticleDetailsViewModel, NewsEntity newsEntity, Continuation continuation) {
        super(2, continuation);
        this.viewModel = blogArticleDetailsViewModel;
        this.articleSource = newsEntity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BlogArticleLoadContinuation(this.viewModel, this.articleSource, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BlogArticleLoadContinuation blogArticleLoadContinuation = (BlogArticleLoadContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        blogArticleLoadContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        BlogArticleDetailsViewModel blogArticleDetailsViewModel = this.viewModel;
        // Both flags go up before the article is set, so anything reacting to the new article
        // already sees the loading state; these use setValue, not postValue as the list publisher
        // does.
        blogArticleDetailsViewModel.isReloading().setValue(Boxing.boxBoolean(true));
        blogArticleDetailsViewModel.isLoading().setValue(Boxing.boxBoolean(true));
        // The captured article is passed to getNewsEntityState() as is, with no null check here.
        blogArticleDetailsViewModel.getNewsEntityState().setValue(this.articleSource);
        return Unit.INSTANCE;
    }
}

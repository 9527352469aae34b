/*
 * Stores an index against the article the view model currently shows, as a one-shot coroutine
 * body. The index is captured at construction and copied by create into each new instance.
 * invokeSuspend writes it through the view model's newsDao once it finds an article.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import data.ArticleResult;
import app.chat.model.NewsEntity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ArticleIndexContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BlogArticleDetailsViewModel viewModel;
    public final int index;

    public ArticleIndexContinuation(BlogArticleDetailsViewModel blogArticleDetailsViewModel, int i, Continuation continuation) {
        super(2, continuation);
        this.viewModel = blogArticleDetailsViewModel;
        this.index = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ArticleIndexContinuation(this.viewModel, this.index, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ArticleIndexContinuation articleIndexContinuation = (ArticleIndexContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        articleIndexContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The value from articleSource.d() is cast to ArticleResult; a null value, or a result
        // whose data is null, leaves newsDao untouched.
        ArticleResult articleResult = (ArticleResult) this.viewModel.articleSource.d();
        if (articleResult != null) {
            NewsEntity newsEntity = (NewsEntity) articleResult.getData();
            if (newsEntity != null) {
                // The captured index goes first and the article id second, so index 3 for an
                // article with id "a1" becomes setIndex(3, "a1").
                this.viewModel.newsDao.setIndex(this.index, newsEntity.id);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Publishes a list of loaded items to the view model and then clears its loading flag, as a
 * coroutine body that takes the list as its first argument. create stores the incoming list in
 * items, and invokeSuspend reads it back and posts it.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ArticleListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the list handed to create; it stays null on an instance built only through the
     * constructor.
     */
    public Object items;
    public final BlogArticleDetailsViewModel viewModel;

    public ArticleListContinuation(BlogArticleDetailsViewModel blogArticleDetailsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = blogArticleDetailsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ArticleListContinuation articleListContinuation = new ArticleListContinuation(this.viewModel, continuation);
        articleListContinuation.items = obj;
        return articleListContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ArticleListContinuation articleListContinuation = (ArticleListContinuation) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        articleListContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        List items = (List) this.items;
        // The list is posted first and the loading flag cleared second, so loading does not read
        // false before the new list has been posted.
        this.viewModel.getLoadedWidgets().postValue(items);
        this.viewModel.isLoading().postValue(Boxing.boxBoolean(false));
        return Unit.INSTANCE;
    }
}

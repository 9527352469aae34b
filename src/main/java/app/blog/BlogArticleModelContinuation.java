/*
 * Holds resume state for the view model's loadArticle: result, label and currentModel are public
 * fields that loadArticle can store and read between calls.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BlogArticleModelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BlogArticleDetailsViewModel currentModel;
    public final BlogArticleDetailsViewModel viewModel;

    public BlogArticleModelContinuation(BlogArticleDetailsViewModel blogArticleDetailsViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = blogArticleDetailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, leaving its lower bits as they were, then re-enters
        // loadArticle with this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return BlogArticleDetailsViewModel.loadArticle(this.viewModel, this);
    }
}

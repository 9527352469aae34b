/*
 * Joins two inputs, a sender and an article result, into one pair set on an
 * ArticleDetailsController. Each instance handles one input, chosen by type: 0 takes a Sender and
 * any other value takes an ArticleResult. Each branch stores its input on the controller. If the
 * other half is already stored, it sets the controller's value to the (sender, article) pair and
 * removes the article source and the combined state from the controller. For example, a sender
 * that arrives first is only stored; a later result with data finds that sender and sets the pair.
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import app.data.ArticleResult;
import app.chat.model.NewsEntity;
import app.chat.model.Sender;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArticleStateUpdater implements Function1<Object, Unit> {
    public final int type;
    public final ArticleDetailsController controller;

    public ArticleStateUpdater(ArticleDetailsController articleDetailsController, int i) {
        this.type = i;
        this.controller = articleDetailsController;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.type;
        ArticleDetailsController articleDetailsController = this.controller;
        switch (i) {
            case 0:
                Sender sender = (Sender) obj;
                // A null sender is ignored and leaves any earlier sender in place.
                if (sender != null) {
                    articleDetailsController.setSender(sender);
                    NewsEntity newsEntity = articleDetailsController.getArticle();
                    if (newsEntity != null) {
                        articleDetailsController.setValue(TuplesKt.to(sender, newsEntity));
                        BlogArticleDetailsViewModel blogArticleDetailsViewModel = articleDetailsController.getViewModel();
                        articleDetailsController.removeSource(blogArticleDetailsViewModel.getArticleSource());
                        articleDetailsController.removeSource(blogArticleDetailsViewModel.getCombinedState());
                    }
                }
                break;
            default:
                ArticleResult articleResult = (ArticleResult) obj;
                // A null result and a result with null data are both ignored, so an empty result
                // does not overwrite a stored article.
                if ((articleResult != null ? (NewsEntity) articleResult.getData() : null) != null) {
                    NewsEntity newsEntityA = (NewsEntity) articleResult.getData();
                    articleDetailsController.setArticle(newsEntityA);
                    Sender senderA = articleDetailsController.getSender();
                    if (senderA != null) {
                        articleDetailsController.setValue(TuplesKt.to(senderA, newsEntityA));
                        BlogArticleDetailsViewModel blogArticleDetailsViewModel2 = articleDetailsController.getViewModel();
                        articleDetailsController.removeSource(blogArticleDetailsViewModel2.getArticleSource());
                        articleDetailsController.removeSource(blogArticleDetailsViewModel2.getCombinedState());
                    }
                }
                break;
        }
        return unit;
    }
}

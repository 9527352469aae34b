/*
 * Handles the like and share buttons of an article's social bar for BlogArticleDetailsFragment.
 * Type 0 sends a like toggle for the article in the fragment's newsItemHolder through the view
 * model's submitComment. Any other type opens the share screen for that article through the
 * navigator. Both branches read the article from newsItemHolder at click time, not at
 * construction, so they follow whatever article the fragment holds when tapped.
 */
package app.blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base2.AppNavigator;
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.views.SocialComponents2;
import app.chat.model.NewsEntity;
import app.prefs.NewsItem;

public final class SocialActionClickListener implements View.OnClickListener {
    public final int type;
    public final SocialComponents2 socialComponents;
    public final BlogArticleDetailsFragment fragment;

    public SocialActionClickListener(SocialComponents2 socialComponents2, BlogArticleDetailsFragment blogArticleDetailsFragment, int i) {
        this.type = i;
        this.socialComponents = socialComponents2;
        this.fragment = blogArticleDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        String str = null;
        SocialComponents2 socialComponents2 = this.socialComponents;
        BlogArticleDetailsFragment blogArticleDetailsFragment = this.fragment;
        switch (this.type) {
            case 0:
                int i = BlogArticleDetailsFragment.STATE;
                view.performHapticFeedback(3);
                TextView textView = socialComponents2.getBinding().likeText;
                NewsItem newsItem = blogArticleDetailsFragment.newsItemHolder;
                // With no holder or no article, the like click ends after the haptic feedback and
                // sends nothing.
                if (newsItem != null) {
                    NewsEntity newsEntity = newsItem.newsEntity;
                    if (newsEntity != null) {
                        BlogArticleDetailsViewModel viewModel = blogArticleDetailsFragment.getViewModel();
                        TargetTypeEnum targetTypeEnum = TargetTypeEnum.BLOG_ARTICLE;
                        NewsItem newsItem2 = blogArticleDetailsFragment.newsItemHolder;
                        if (newsItem2 != null) {
                            NewsEntity newsEntity2 = newsItem2.newsEntity;
                            if (newsEntity2 != null) {
                                str = newsEntity2.id;
                            }
                        }
                        // An article with a null id is sent as the empty string rather than null.
                        if (str == null) {
                            str = "";
                        }
                        // The user id comes from the fragment's session and the current like state
                        // from articleTitle.d(), both read at click time.
                        String strF = blogArticleDetailsFragment.getSession().getUserId();
                        LikeCountResponse likeCountResponse = (LikeCountResponse) blogArticleDetailsFragment.getViewModel().articleTitle.d();
                        // The boolean is the opposite of the current like state. It is true when
                        // no LikeCountResponse has been loaded or likedBySender is false, and
                        // false when likedBySender is true, so a tap on an already liked article
                        // sends false.
                        viewModel.submitComment(targetTypeEnum, str, strF, likeCountResponse == null || !likeCountResponse.getLikedBySender(), null, newsEntity);
                        break;
                    }
                }
                break;
            default:
                int i2 = BlogArticleDetailsFragment.STATE;
                ImageView imageView2 = socialComponents2.getBinding().shareIcon;
                AppNavigator navigator = blogArticleDetailsFragment.getNavigator();
                NewsItem newsItem3 = blogArticleDetailsFragment.newsItemHolder;
                if (newsItem3 != null && newsItem3.newsEntity != null) {
                    // As in the like branch, both the holder and its newsEntity are checked
                    // here.
                    str = newsItem3.newsEntity.id;
                }
                // If the holder or its article is missing, str stays null and openShareItem still
                // runs with a null id; the target type is passed as BLOG_ARTICLE's value.
                navigator.openShareItem(str, TargetTypeEnum.BLOG_ARTICLE.getValue());
                break;
        }
    }
}

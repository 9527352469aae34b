/*
 * Click listener whose type, fixed at construction, chooses one of two navigations for a
 * WikiArticleWidget. Type 0 opens the widget's sender target through the listener's navigator, and
 * any other type opens the widget's article through AppNavigator. Each branch checks its target,
 * that target's params and two strings for null, and does nothing when any is missing, so a partly
 * filled widget turns the click into a no-op.
 */
package app.wiki;

import android.view.View;

import com.quaranix.messenger.android.io.persistence.data.ArticleParams;
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget;

import app.chat.model.Sender;

import app.base2.AppNavigator;

public final class WikiArticleClickListener implements View.OnClickListener
{
    public final int type;
    public final WikiArticleWidget widget;
    public final ItemClickListener listener;

    public WikiArticleClickListener(WikiArticleWidget w, ItemClickListener i, int t)
    {
        type = t;
        widget = w;
        listener = i;
    }

    @Override
    public final void onClick(View v)
    {
        switch (type)
        {
            case 0:
                ArticleTarget senderTarget = widget.getSenderTarget();
                if (senderTarget != null)
                {
                    ArticleParams senderParams = senderTarget.b;
                    if (senderParams != null)
                    {
                        String targetId = senderParams.g;
                        if (targetId != null)
                        {
                            String targetType = senderParams.h;
                            if (targetType != null)
                            {
                                // targetId and targetType go to Sender.of with
                                // Sender.DEFAULT_TYPE, the sender target's a value, fetched again
                                // through getSenderTarget, and the constant 1532.
                                listener.navigator.openSenderTarget(Sender.of(Sender.DEFAULT_TYPE, targetId, targetType, widget.getSenderTarget().a, 1532));
                            }
                        }
                    }
                }
                break;
            // Every type other than 0 lands here, so 1, 2 or -1 all open the article.
            default:
                ArticleTarget articleTarget = widget.getArticleTarget();
                if (articleTarget != null)
                {
                    ArticleParams params = articleTarget.b;
                    if (params != null)
                    {
                        String namespace = params.d;
                        if (namespace != null)
                        {
                            String slug = params.b;
                            if (slug != null)
                            {
                                // The navigator is passed explicitly, then the widget's article
                                // id, then namespace before slug, both known to be non-null here.
                                AppNavigator.openArticle(listener.navigator, widget.getArticleId(), namespace, slug);
                            }
                        }
                    }
                }
        }
    }
}

/*
 * Handles taps on a wiki article widget: kind 0 opens the article itself, and any other kind opens
 * the user who sent it. Both paths read params from the widget's targets and the navigator from
 * the WikiArticleWidgetViewHolder. Both do nothing when a required value is missing.
 */
package app.widget.holders;

import android.view.View;

import com.quaranix.messenger.android.io.persistence.data.ArticleParams;
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget;

import app.base2.AppNavigator;
import app.chat.model.Sender;

public final class WikiArticleClickListener implements View.OnClickListener {
    public final int kind;
    public final WikiArticleWidget widget;
    public final WikiArticleWidgetViewHolder fragment;

    /**
     * The kind is stored as given. Only 0 is tested, so every other value acts as a sender tap.
     */
    public WikiArticleClickListener(WikiArticleWidget wikiArticleWidget, WikiArticleWidgetViewHolder wikiArticleWidgetViewHolder, int i) {
        this.kind = i;
        this.widget = wikiArticleWidget;
        this.fragment = wikiArticleWidgetViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        WikiArticleWidgetViewHolder wikiArticleWidgetViewHolder = this.fragment;
        WikiArticleWidget wikiArticleWidget = this.widget;
        switch (i) {
            case 0:
                // The article target, its params, wikiKey and articleKey must all be non-null. The
                // article id comes from the widget, not from the target. For example, params with
                // a wikiKey but no articleKey end the tap without navigating.
                ArticleTarget articleTarget = wikiArticleWidget.getArticleTarget();
                if (articleTarget != null) {
                    ArticleParams articleParams = articleTarget.params;
                    if (articleParams != null) {
                        String str = articleParams.wikiKey;
                        if (str != null) {
                            String str2 = articleParams.articleKey;
                            if (str2 != null) {
                                AppNavigator.openWikiArticle(wikiArticleWidgetViewHolder.navigator, wikiArticleWidget.getArticleId(), str, str2);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ArticleTarget senderTarget = wikiArticleWidget.getSenderTarget();
                if (senderTarget != null) {
                    ArticleParams articleParams2 = senderTarget.params;
                    if (articleParams2 != null) {
                        String str3 = articleParams2.senderId;
                        if (str3 != null) {
                            String str4 = articleParams2.senderName;
                            if (str4 != null) {
                                // The sender target is fetched again for its id, so
                                // getSenderTarget must still return non-null on this second call.
                                // The sender is created with the user type.
                                wikiArticleWidgetViewHolder.navigator.openSenderTarget(Sender.create(Sender.TYPE_USER, str3, str4, wikiArticleWidget.getSenderTarget().id, 1532));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

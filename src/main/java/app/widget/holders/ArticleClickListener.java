/*
 * Handles taps on an article item, choosing by kind which screen the navigator of the given
 * ItemClickListener opens. The target, the sender target and their params come from the
 * ArticleEntity. Kinds 1 and 2 open the blog article list for a NewsEntity built from the article
 * id and two sender ids. Kind 0 and any other value open the target's sender as a user. Nothing
 * opens when a needed param is missing.
 */
package app.widget.holders;

import android.view.View;

import com.quaranix.messenger.android.io.persistence.data.ArticleParams;
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;

import app.base2.AppNavigator;
import app.chat.model.ArticleEntity;
import app.chat.model.NewsEntity;
import app.chat.model.Sender;

public final class ArticleClickListener implements View.OnClickListener {
    public final int kind;
    public final ArticleEntity item;
    public final ItemClickListener fragment;

    /**
     * Both constructors store the same three values and differ only in parameter order. Neither
     * checks the kind, so any int is accepted, and values other than 0, 1 and 2 fall to the
     * default branch.
     */
    public ArticleClickListener(ArticleEntity articleEntity, ItemClickListener newsWidgetViewHolder, int i) {
        this.kind = i;
        this.item = articleEntity;
        this.fragment = newsWidgetViewHolder;
    }

    public ArticleClickListener(ItemClickListener newsWidgetViewHolder, ArticleEntity articleEntity, int i) {
        this.kind = i;
        this.fragment = newsWidgetViewHolder;
        this.item = articleEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 1 and 2 use this as the target's sender id; it stays null when the target has no
        // params.
        String str = null;
        int i = this.kind;
        ItemClickListener newsWidgetViewHolder = this.fragment;
        ArticleEntity articleEntity = this.item;
        switch (i) {
            case 0:
                // The target is dereferenced without a check, so it must be non-null. Only params,
                // senderId and senderName are tested, and a missing one ends the tap silently.
                ArticleTarget articleTarget = articleEntity.target;
                ArticleParams articleParams = articleTarget.params;
                if (articleParams != null) {
                    String str2 = articleParams.senderId;
                    if (str2 != null) {
                        String str3 = articleParams.senderName;
                        if (str3 != null) {
                            newsWidgetViewHolder.navigator.openSenderTarget(Sender.create(Sender.TYPE_USER, str2, str3, articleTarget.id, 1532));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AppNavigator appNavigator = newsWidgetViewHolder.navigator;
                String str4 = articleEntity.id;
                ArticleParams articleParams2 = articleEntity.senderTarget.params;
                // A sender target without params gives a null id rather than skipping navigation,
                // so the list still opens. For example, article id a1 with no params on either
                // target builds NewsEntity(a1, null, null, ...).
                String str5 = articleParams2 != null ? articleParams2.senderId : null;
                ArticleParams articleParams3 = articleEntity.target.params;
                if (articleParams3 != null) {
                    str = articleParams3.senderId;
                }
                AppNavigator.openBlogArticles$default(appNavigator, new NewsEntity(str4, str5, str,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, false,
                        null, null, false, null, null, null, null, 0, null, false, null, false, false, false, null,
                        null, null, -8, 127), null, null, false, 14);
                return;
            // Builds exactly the same NewsEntity and makes the same call as case 1, so kinds 1 and
            // 2 behave alike.
            case 2:
                AppNavigator appNavigator2 = newsWidgetViewHolder.navigator;
                String str6 = articleEntity.id;
                ArticleParams articleParams4 = articleEntity.senderTarget.params;
                String str7 = articleParams4 != null ? articleParams4.senderId : null;
                ArticleParams articleParams5 = articleEntity.target.params;
                if (articleParams5 != null) {
                    str = articleParams5.senderId;
                }
                AppNavigator.openBlogArticles$default(appNavigator2, new NewsEntity(str6, str7, str,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, false,
                        null, null, false, null, null, null, null, 0, null, false, null, false, false, false, null,
                        null, null, -8, 127), null, null, false, 14);
                return;
            // Same lookup as case 0, so kind 0 and every unlisted kind open the same sender.
            default:
                ArticleTarget articleTarget2 = articleEntity.target;
                ArticleParams articleParams6 = articleTarget2.params;
                if (articleParams6 != null) {
                    String str8 = articleParams6.senderId;
                    if (str8 != null) {
                        String str9 = articleParams6.senderName;
                        if (str9 != null) {
                            newsWidgetViewHolder.navigator.openSenderTarget(Sender.create(Sender.TYPE_USER, str8, str9, articleTarget2.id, 1532));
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

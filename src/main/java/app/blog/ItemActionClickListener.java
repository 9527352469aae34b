/*
 * Opens the captured sender through the fragment's navigator when a view is clicked.
 */
package app.blog;

import android.view.View;

import app.chat.model.Sender;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int type;
    public final BlogArticleDetailsFragment fragment;
    public final Sender sender;

    public ItemActionClickListener(BlogArticleDetailsFragment blogArticleDetailsFragment, Sender sender, int i) {
        this.type = i;
        this.fragment = blogArticleDetailsFragment;
        this.sender = sender;
    }

    @Override
    public final void onClick(View view) {
        Sender sender = this.sender;
        BlogArticleDetailsFragment blogArticleDetailsFragment = this.fragment;
        // Both type values take the same path; the sender comes from construction, not from the
        // clicked view.
        switch (this.type) {
            case 0:
                int i = BlogArticleDetailsFragment.STATE;
                blogArticleDetailsFragment.getNavigator().openSender(sender);
                break;
            default:
                int i2 = BlogArticleDetailsFragment.STATE;
                blogArticleDetailsFragment.getNavigator().openSender(sender);
                break;
        }
    }
}

/*
 * Passes the captured sender to the comment view holder's onClickSender callback when a view is
 * clicked.
 */
package app.blog;

import android.view.View;

import app.chat.model.Sender;

public final class PodcastPlayClickListener implements View.OnClickListener {
    public final int type;
    public final CommentViewHolder commentViewHolder;
    public final Sender sender;

    public PodcastPlayClickListener(CommentViewHolder commentViewHolder, Sender sender, int i) {
        this.type = i;
        this.commentViewHolder = commentViewHolder;
        this.sender = sender;
    }

    @Override
    public final void onClick(View view) {
        Sender sender = this.sender;
        CommentViewHolder commentViewHolder = this.commentViewHolder;
        // Every type value, 0 or any other, makes the same call; the clicked view is not read,
        // only the sender given at construction.
        switch (this.type) {
            case 0:
                commentViewHolder.onClickSender.onSenderSelected(sender);
                break;
            default:
                commentViewHolder.onClickSender.onSenderSelected(sender);
                break;
        }
    }
}

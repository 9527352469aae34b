/*
 * Runs one of a comment options sheet's two actions on click and then closes the sheet.
 */
package app.blog;

import android.view.View;

public final class SheetActionClickListener implements View.OnClickListener {
    public final int type;
    public final CommentOptionsSheet sheet;

    public SheetActionClickListener(CommentOptionsSheet commentOptionsSheet, int i) {
        this.type = i;
        this.sheet = commentOptionsSheet;
    }

    @Override
    public final void onClick(View view) {
        CommentOptionsSheet commentOptionsSheet = this.sheet;
        switch (this.type) {
            // Type 0 invokes the delete listener and any other type invokes the report listener;
            // the listener runs before dismiss, while the sheet is still showing.
            case 0:
                commentOptionsSheet.getDeleteCommentClickListener().invoke();
                commentOptionsSheet.dismiss();
                break;
            default:
                commentOptionsSheet.getReportCommentClickListener().invoke();
                commentOptionsSheet.dismiss();
                break;
        }
    }
}

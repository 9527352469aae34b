/*
 * Passes a dialog's cancel to the ChannelActivity's message adapter through onDialogDismissed, the
 * same call used for dismissals.
 */
package app.channel.ui;

import android.content.DialogInterface;

public final class DialogCancelHandler implements DialogInterface.OnCancelListener {
    public final ChannelActivity fragment;

    public DialogCancelHandler(ChannelActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.getMessageAdapter().onDialogDismissed();
    }
}

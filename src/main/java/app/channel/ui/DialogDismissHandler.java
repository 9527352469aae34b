/*
 * Forwards a dialog dismissal to the ChannelActivity's message adapter. Android also dismisses
 * cancelled dialogs, so a cancel can reach it too.
 */
package app.channel.ui;

import android.content.DialogInterface;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final ChannelActivity fragment;

    public DialogDismissHandler(ChannelActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.getMessageAdapter().onDialogDismissed();
    }
}

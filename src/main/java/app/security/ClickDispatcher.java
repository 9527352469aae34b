/*
 * One click listener class shared by several screens: action picks which handler runs, and target
 * is the object that handler casts and acts on. onClick casts without checking, so each
 * construction must pair an action with a target of the type its case expects. The cases close an
 * activity, dismiss a dialog, forward an item click, clear an edit field, or toggle password
 * masking.
 */
package app.security;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.views.bind.ClickableItemView;

import com.quaranix.messenger.android.feature.settings.password.SecurityActivity;
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity;

import gr.KProperty;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickDispatcher(Object obj, int i10) {
        this.action = i10;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                SecurityActivity securityActivity = (SecurityActivity) target;
                KProperty[] kPropertyArr = SecurityActivity.bindingProperties;
                securityActivity.onBackPressed();
                return;
            case 1:
                ShareReceiverActivity shareReceiverActivity = (ShareReceiverActivity) target;
                shareReceiverActivity.finish();
                return;
            case 2:
                e6.t_2 dialogFragment = (e6.t_2) target;
                Dialog dialog = dialogFragment.u1;
                // A null dialog means nothing is shown, so the click does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 3:
                ClickableItemView itemView = (ClickableItemView) target;
                // Hands the bound item and the view itself to the item's click callback.
                itemView.onItemClick.invoke(itemView.item, itemView);
                return;
            case 4:
                com.google.android.material.datepicker.l_2 picker = (com.google.android.material.datepicker.l_2) target;
                picker.V0();
                throw null;
            case 5:
                bk.d_2 clearAction = (bk.d_2) target;
                EditText editText = clearAction.i;
                // With no edit field the click neither clears text nor calls q.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Clears the existing Editable in place, so the field keeps its object and
                        // listeners.
                        text.clear();
                    }
                    clearAction.q();
                    return;
                }
                return;
            case 6:
                ((bk.j_2) target).u();
                return;
            default:
                bk.t_2 toggleAction = (bk.t_2) target;
                TextView textView = toggleAction.f;
                if (textView != null) {
                    // The caret position is read before the transformation changes and re-applied
                    // afterwards so it stays where it was.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = toggleAction.f;
                    // Masked with PasswordTransformationMethod means hidden, so it is unmasked;
                    // any other state is masked. For example, a hidden password becomes shown.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        toggleAction.f.setTransformationMethod(null);
                    } else {
                        toggleAction.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // A negative end, such as -1 when there is no selection, is not restored.
                    if (selectionEnd >= 0) {
                        toggleAction.f.setSelection(selectionEnd);
                    }
                    toggleAction.q();
                    return;
                }
                return;
        }
    }
}

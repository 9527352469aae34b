/*
 * Handles a click on a dialog list item by writing the chosen label into a text field, tagging the
 * field with the matching value, then dismissing the dialog.
 */
package app.contactdetails;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public final class TextFieldPicker implements DialogInterface.OnClickListener {
    public final List tags;
    public final TextInputLayout inputLayout;
    public final String[] labels;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TextInputLayout textInputLayout = this.inputLayout;
        TextView editText = textInputLayout.getEditText();
        if (editText != null) {
            // which indexes labels directly, so labels needs an entry for each dialog item or this
            // throws ArrayIndexOutOfBoundsException.
            editText.setText(this.labels[which]);
        }
        View tagTarget = textInputLayout.getEditText();
        if (tagTarget != null) {
            List list = this.tags;
            String tag;
            // A null tag list, or a null entry at that index, tags the field with an empty string.
            if (list == null || (tag = (String) list.get(which)) == null) {
                tag = "";
            }
            tagTarget.setTag(tag);
        }
        dialogInterface.dismiss();
    }

    public TextFieldPicker(TextInputLayout textInputLayout, String[] stringArray, List list) {
        this.inputLayout = textInputLayout;
        this.labels = stringArray;
        this.tags = list;
    }
}

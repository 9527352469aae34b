/*
 * Mirrors a switch's state into a text field: whenever the checked state changes, the field's
 * EditText is set to the switch's on-text or off-text.
 */
package app.contactdetails;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;

public final class SwitchTextUpdater implements CompoundButton.OnCheckedChangeListener {
    public final SwitchCompat switchView;
    public final TextInputLayout inputLayout;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextView editText = this.inputLayout.getEditText();
        // getEditText returns null while the layout has no EditText, and then the change is
        // ignored.
        if (editText != null) {
            SwitchCompat switchCompat = this.switchView;
            // The texts come from the stored switchView, not from the compoundButton argument.
            CharSequence text = isChecked ? switchCompat.getTextOn() : switchCompat.getTextOff();
            editText.setText(text);
        }
    }

    public SwitchTextUpdater(TextInputLayout textInputLayout, SwitchCompat switchCompat) {
        this.inputLayout = textInputLayout;
        this.switchView = switchCompat;
    }
}

/*
 * A TextWatcher that ignores every callback: before, during and after edits it does nothing.
 */
package app.contactdetails;

import android.text.Editable;

public final class SilentTextWatcher extends BaseTextWatcher {
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

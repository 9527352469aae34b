/*
 * Gives TextWatcher subclasses an empty beforeTextChanged so they need not implement it
 * themselves.
 */
package app.contactdetails;

import android.text.TextWatcher;

public abstract class BaseTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}

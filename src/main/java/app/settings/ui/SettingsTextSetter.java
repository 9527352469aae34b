/*
 * Function that writes its string argument into one of the two text views of a settings binding,
 * chosen by n, and returns Unit. The even codes 0, 2 and 4 target primaryText. Every other value,
 * including 1, 3 and any number outside 0 to 4, falls to secondaryText.
 */
package app.settings.ui;

import com.quaranix.messenger.android.feature.settings.SettingsActivity;

import databinding.SettingsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class SettingsTextSetter implements Function1 {
    public final SettingsBinding binding;
    public final int n;

    public SettingsTextSetter(final SettingsBinding binding, final int n) {
        this.n = n;
        this.binding = binding;
    }

    /**
     * The argument is cast to String, so any other type throws ClassCastException; a null argument
     * passes the cast and is handed to setText as is.
     */
    public final Object invoke(final Object o) {
        final Unit a = Unit.INSTANCE;
        int n = this.n;
        final SettingsBinding binding = this.binding;
        switch (n) {
            // Example: n = 6 is not listed and lands here, so the text goes to secondaryText just
            // as it does for n = 1 or n = 3.
            default: {
                final String str = (String)o;
                final KProperty[] properties = SettingsActivity.bindingProperties;
                binding.secondaryText.setText((CharSequence)str);
                break;
            }
            case 4: {
                final String str2 = (String)o;
                final KProperty[] properties = SettingsActivity.bindingProperties;
                binding.primaryText.setText((CharSequence)str2);
                break;
            }
            case 3: {
                final String str3 = (String)o;
                final KProperty[] properties = SettingsActivity.bindingProperties;
                binding.secondaryText.setText((CharSequence)str3);
                break;
            }
            case 2: {
                final String str4 = (String)o;
                final KProperty[] properties = SettingsActivity.bindingProperties;
                binding.primaryText.setText((CharSequence)str4);
                break;
            }
            case 1: {
                final String str5 = (String)o;
                final KProperty[] properties = SettingsActivity.bindingProperties;
                binding.secondaryText.setText((CharSequence)str5);
                break;
            }
            case 0: {
                final String str6 = (String)o;
                final KProperty[] properties = SettingsActivity.bindingProperties;
                binding.primaryText.setText((CharSequence)str6);
                break;
            }
        }
        return a;
    }
}

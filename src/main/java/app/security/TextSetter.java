/*
 * A one-argument function that writes a string into the biometric-blocked screen's binding and
 * returns Unit. Mode 0 sets the title text, and any other mode sets the message text.
 */
package app.security;

import app.databinding.ActivityBiometricBlockedBinding;

import com.quaranix.messenger.android.feature.settings.password.BiometricBlockedActivity;

import gr.KProperty;

import lq.Unit;

import zq.Function1;

public final class TextSetter implements Function1 {
    public final int mode;
    public final ActivityBiometricBlockedBinding binding;

    public TextSetter(ActivityBiometricBlockedBinding binding, int mode) {
        this.mode = mode;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        ActivityBiometricBlockedBinding binding = this.binding;
        switch (mode) {
            case 0: {
                // The argument is cast to String; a value of another type throws
                // ClassCastException.
                String it = (String) obj;
                KProperty[] kPropertyArr = BiometricBlockedActivity.bindingProperties;
                binding.titleText.setText(it);
                return unit;
            }
            default: {
                String it2 = (String) obj;
                KProperty[] kPropertyArr2 = BiometricBlockedActivity.bindingProperties;
                binding.messageText.setText(it2);
                return unit;
            }
        }
    }
}

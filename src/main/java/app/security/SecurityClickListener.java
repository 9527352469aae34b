package app.security;

import android.os.Bundle;
import android.view.View;

import com.quaranix.beats.engage.android.R;
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;
import com.quaranix.messenger.android.feature.settings.password.SecurityViewModel;

import e6.BackStackRecord;
import e6.FragmentManager;

import gr.KProperty;

/**
 * Opens the password screen from the security settings; action 0 sets or disables the password,
 * any other action changes it.
 */
public final class SecurityClickListener implements View.OnClickListener {
    public final int action;
    public final SecurityFragment owner;

    public SecurityClickListener(SecurityFragment securityFragment, int i10) {
        this.action = i10;
        this.owner = securityFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SecurityFragment owner = this.owner;
        switch (action) {
            case 0:
                KProperty[] kPropertyArr = SecurityFragment.delegates;
                FragmentManager lifecycle = owner.b0();
                BackStackRecord b02 = new BackStackRecord(lifecycle);
                PasswordFragment passwordFragment = new PasswordFragment();
                Bundle bundle = new Bundle();
                // Opens in DISABLE_PASSWORD mode when the app lock is enabled and in SET_PASSWORD
                // mode otherwise; the enum name is stored as the argument.
                bundle.putString("key_password_state", (((SecurityViewModel) owner.viewModelProvider.getValue()).appLockTimeOutDelegate.isEnabled() ? PasswordState.DISABLE_PASSWORD : PasswordState.SET_PASSWORD).name());
                passwordFragment.N0(bundle);
                b02.m(R.id.container, passwordFragment);
                // Adds the replacement to the back stack so going back returns to the security
                // screen.
                b02.c("");
                b02.f();
                return;
            default:
                KProperty[] kPropertyArr2 = SecurityFragment.delegates;
                FragmentManager lifecycle2 = owner.b0();
                BackStackRecord b03 = new BackStackRecord(lifecycle2);
                PasswordFragment passwordFragment2 = new PasswordFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("key_password_state", PasswordState.SET_PASSWORD.name());
                // Change mode starts from SET_PASSWORD and adds the key_change_password flag.
                bundle2.putBoolean("key_change_password", true);
                passwordFragment2.N0(bundle2);
                b03.m(R.id.container, passwordFragment2);
                b03.c("");
                b03.f();
                return;
        }
    }
}

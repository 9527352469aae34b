/*
 * A click listener for the security fragment that opens the password screen: action 0 opens it to
 * set or disable the password, and any other action opens it to change the password. Both paths
 * put a new PasswordFragment into R.id.container on the parent fragment manager and add the
 * transaction to the back stack, so back returns to the security screen.
 */
package app.security;

import android.os.Bundle;
import android.view.View;

import com.quaranix.beats.engage.android.R;
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;
import com.quaranix.messenger.android.feature.settings.password.SecurityViewModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
                FragmentManager lifecycle = owner.getParentFragmentManager();
                FragmentTransaction b02 = lifecycle.beginTransaction();
                PasswordFragment passwordFragment = new PasswordFragment();
                Bundle bundle = new Bundle();
                // An active app-lock session opens the screen in DISABLE_PASSWORD state, otherwise
                // in SET_PASSWORD; the enum's name travels as a string under key_password_state.
                bundle.putString("key_password_state", (((SecurityViewModel) owner.getViewModelProvider().getValue()).getAppLockTimeOutDelegate().isSessionActive() ? PasswordState.DISABLE_PASSWORD : PasswordState.SET_PASSWORD).name());
                passwordFragment.setArguments(bundle);
                b02.replace(R.id.container, passwordFragment);
                // The back-stack entry gets an empty name, so it can only be popped by position.
                b02.addToBackStack("");
                b02.commit();
                return;
            default:
                FragmentManager lifecycle2 = owner.getParentFragmentManager();
                FragmentTransaction b03 = lifecycle2.beginTransaction();
                PasswordFragment passwordFragment2 = new PasswordFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("key_password_state", PasswordState.SET_PASSWORD.name());
                // The change flag is what tells this apart from a first-time set, since both pass
                // SET_PASSWORD.
                bundle2.putBoolean("key_change_password", true);
                passwordFragment2.setArguments(bundle2);
                b03.replace(R.id.container, passwordFragment2);
                b03.addToBackStack("");
                b03.commit();
                return;
        }
    }
}

package app.security;

import android.app.Activity;

import androidx.lifecycle.z1_2;

import app.notifications.NotificationActivityInitializer;

import com.quaranix.beats.engage.android.R;

/**
 * Base for the biometric blocked screen; the layout is passed to the superclass and an initializer
 * is registered during construction.
 */
public abstract class BiometricBlockedBaseActivity extends i.l_2
        implements qn.b_2 {
    public volatile on.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BiometricBlockedBaseActivity() {
        super(R.layout.activity_biometric_blocked);
        this.x(new NotificationActivityInitializer(this, 16));
    }

    @Override
    public final Object f() {
        // Double-checked locking so the component manager is created only once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new on.b_2((Activity) this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public final z1_2 l() {
        // Wraps the base class's l result through ff.l_2.C.
        return ff.l_2.C(this, super.l());
    }
}

package app.base;

import android.app.Activity;

import androidx.lifecycle.z1_2;

import c.r_2;

import app.settings.ui.l_2;

import i.k_2;

public abstract class GeneratedComponentActivity extends r_2
        implements qn.b_2 {
    public volatile on.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Registers an initializer with x at construction, before the activity's own lifecycle starts.
     */
    public GeneratedComponentActivity() {
        super();
        this.x(new k_2(this, 16));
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

    /**
     * Wraps the base class's l result through l_2.C rather than returning it directly.
     */
    @Override
    public final z1_2 l() {
        return l_2.C(this, super.l());
    }
}

/*
 * Holds a HomeActivity and declares itself as both a click and a long-click listener, with no
 * methods of its own.
 */
package app.home;

import com.quaranix.messenger.android.feature.home.HomeActivity;

import app.listeners.ClickListener;

import app.listeners.LongClickListener;

public final class HomeActivityHolder implements ClickListener, LongClickListener {
    public final HomeActivity activity;

    public HomeActivityHolder(HomeActivity activity) {
        this.activity = activity;
    }
}

/*
 * Times how long each feed tab stays selected and reports it through the feeds view model.
 * Selecting a tab stores the app at that position as the fragment's latest response and records
 * the time as lastLoadedA. Unselecting records lastLoadedB and, when an app exists at that
 * position, calls refreshEntityStats with both times and the app's id. For example, a tab selected
 * at 1000 ms and left at 4000 ms reports (1000, 4000, id).
 */
package app.blog;

import com.quaranix.messenger.android.feature.home.news.FeedsViewModel;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;

public final class TrackingResponseCallback implements OnTabSelectedListener {
    public final Object owner;

    public TrackingResponseCallback(FeedsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(Tab data) {
        AppResponse appResponseI = null;
        // A null tab gives no position, so the latest response is set to null while the start time
        // is still updated.
        Number number = data != null ? data.getPosition() : null;
        Object owner = this.owner;
        if (number != null) {
            appResponseI = ((FeedsFragment) owner).getApp(number.intValue());
        }
        FeedsFragment homeNavigator = (FeedsFragment) owner;
        homeNavigator.setLatestResponse(appResponseI);
        homeNavigator.getViewModel().setLastLoadedA(System.currentTimeMillis());
    }

    @Override
    public final void onTabReselected(Tab tab) {
        FeedsFragment homeNavigator = (FeedsFragment) this.owner;
        // Reselection changes no state; it only prints both stored times.
        System.out.println((Object) ("TrackingAppNew: ------ " + homeNavigator.getViewModel().getLastLoadedA() + " ----- " + homeNavigator.getViewModel().getLastLoadedB()));
    }

    @Override
    public final void onTabUnselected(Tab responseData) {
        AppResponse appResponseI;
        Number number = responseData.getPosition();
        Object owner = this.owner;
        if (number != null) {
            appResponseI = ((FeedsFragment) owner).getApp(number.intValue());
        } else {
            appResponseI = null;
        }
        FeedsFragment homeNavigator = (FeedsFragment) owner;
        homeNavigator.getViewModel().setLastLoadedB(System.currentTimeMillis());
        if (appResponseI != null) {
            String label = FeedsViewModel.resolveAppId(appResponseI);
            // A null id from resolveAppId is sent as the empty string; the start time is whatever
            // the last selection stored.
            homeNavigator.getViewModel().refreshEntityStats(homeNavigator.getViewModel().getLastLoadedA(), homeNavigator.getViewModel().getLastLoadedB(), label != null ? label : "");
        }
    }
}

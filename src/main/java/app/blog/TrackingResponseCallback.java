package app.blog;

import com.quaranix.messenger.android.feature.home.news.FeedsViewModel;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import tracking.ResponseCallback;
import tracking.ResponseData;

/**
 * Times an app session between start and finish and reports usage to the feeds view model.
 */
public final class TrackingResponseCallback implements ResponseCallback {
    public final Object owner;

    public TrackingResponseCallback(HomeNavigator owner) {
        this.owner = owner;
    }

    @Override
    public final void onStarted(ResponseData data) {
        AppResponse appResponseI = null;
        // A null event or id clears selectedApp but still records the start time.
        Number number = data != null ? data.id : null;
        Object owner = this.owner;
        if (number != null) {
            appResponseI = ((HomeNavigator) owner).getAppsRepository().getApp(number.intValue());
        }
        HomeNavigator homeNavigator = (HomeNavigator) owner;
        homeNavigator.selectedApp = appResponseI;
        homeNavigator.getFeedsViewModel().trackingStart = System.currentTimeMillis();
    }

    @Override
    public final void onLog() {
        HomeNavigator homeNavigator = (HomeNavigator) this.owner;
        System.out.println((Object) ("TrackingAppNew: ------ " + homeNavigator.getFeedsViewModel().trackingStart + " ----- " + homeNavigator.getFeedsViewModel().trackingEnd));
    }

    @Override
    public final void onFinished(ResponseData responseData) {
        AppResponse appResponseI;
        // Here the event itself is assumed non-null.
        Number number = responseData.id;
        Object owner = this.owner;
        if (number != null) {
            appResponseI = ((HomeNavigator) owner).getAppsRepository().getApp(number.intValue());
        } else {
            appResponseI = null;
        }
        HomeNavigator homeNavigator = (HomeNavigator) owner;
        homeNavigator.getFeedsViewModel().trackingEnd = System.currentTimeMillis();
        // The end time is always stored; usage is tracked only when the app is known.
        if (appResponseI != null) {
            String label = FeedsViewModel.trackingLabel(appResponseI);
            homeNavigator.getFeedsViewModel().trackUsage(homeNavigator.getFeedsViewModel().trackingStart, homeNavigator.getFeedsViewModel().trackingEnd, label);
        }
    }
}

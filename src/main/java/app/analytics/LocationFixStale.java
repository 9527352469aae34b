/*
 * A LocationFix subtype with no state, reached through its shared INSTANCE.
 */
package app.analytics;

import app.location.LocationFix;

public final class LocationFixStale extends LocationFix {
    public static final LocationFixStale INSTANCE = new LocationFixStale();
}

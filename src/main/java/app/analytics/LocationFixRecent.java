/*
 * A stateless LocationFix subtype exposed as one shared INSTANCE singleton.
 */
package app.analytics;

import app.location.LocationFix;

public final class LocationFixRecent extends LocationFix {
    public static final LocationFixRecent INSTANCE = new LocationFixRecent();
}

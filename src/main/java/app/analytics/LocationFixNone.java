/*
 * A stateless LocationFix subtype, used through its single shared INSTANCE.
 */
package app.analytics;

import app.location.LocationFix;

public final class LocationFixNone extends LocationFix {
    public static final LocationFixNone INSTANCE = new LocationFixNone();
}

package app.location

import analytics.StateLoadable

/** The states a screen's load or send reaches after [StateLoadable.Initial] (`app.analytics.LocationFix*`). */
abstract class LocationFix : StateLoadable()

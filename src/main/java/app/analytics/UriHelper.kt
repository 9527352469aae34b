package app.analytics

import javax.inject.Inject

/**
 * The share receiver's helper for the content URIs shared into the app. The share receiver's view
 * model takes it (as `uriHelper`) but calls none of its members, so it has none.
 */
class UriHelper @Inject constructor()

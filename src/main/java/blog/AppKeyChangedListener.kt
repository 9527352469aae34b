package blog

import app.inject.AppKey

/**
 * Told which app (tab) of a pager of apps is now shown.
 */
interface AppKeyChangedListener {
    fun onAppKeyChanged(appKeyName: AppKey)
}

// Stand-in for AndroidX Browser's androidx.browser.customtabs.CustomTabsIntent (androidx.browser:browser
// is served only by Google's Maven repository, which this machine cannot reach). Only the members the
// app calls (app/base2/AppNavigator.openUrlInPreferredBrowser): a VIEW intent carrying the Custom Tabs
// session and toolbar colour extras, which a browser that supports Custom Tabs reads.
package androidx.browser.customtabs

import android.content.Intent
import android.os.Bundle

/** The intent that opens a URL in a Custom Tab, and the options to start its activity with. */
class CustomTabsIntent private constructor(
    @JvmField val intent: Intent,
    @JvmField val startAnimationBundle: Bundle?,
) {
    /** Builds a [CustomTabsIntent] without a connected session. */
    class Builder {
        private var defaultColorSchemeParams: CustomTabColorSchemeParams? = null

        /** The colours used whatever the system's colour scheme. */
        fun setDefaultColorSchemeParams(params: CustomTabColorSchemeParams): Builder {
            defaultColorSchemeParams = params
            return this
        }

        fun build(): CustomTabsIntent {
            val intent = Intent(Intent.ACTION_VIEW)
            // Without a session the extra is still present (null), which marks the intent as a
            // Custom Tabs intent for the browser.
            intent.putExtras(Bundle().apply { putBinder(EXTRA_SESSION, null) })
            defaultColorSchemeParams?.toolbarColor?.let { intent.putExtra(EXTRA_TOOLBAR_COLOR, it) }
            return CustomTabsIntent(intent, null)
        }
    }

    companion object {
        const val EXTRA_SESSION = "android.support.customtabs.extra.SESSION"
        const val EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR"
    }
}

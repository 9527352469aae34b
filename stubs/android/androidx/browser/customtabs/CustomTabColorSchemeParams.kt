// Stand-in for AndroidX Browser's androidx.browser.customtabs.CustomTabColorSchemeParams (see
// CustomTabsIntent.kt beside it): only the toolbar colour, the one the app sets.
package androidx.browser.customtabs

/** The colours of a Custom Tab's toolbar; null leaves the browser's own. */
class CustomTabColorSchemeParams private constructor(@JvmField val toolbarColor: Int?) {
    class Builder {
        private var toolbarColor: Int? = null

        fun setToolbarColor(color: Int): Builder {
            toolbarColor = color
            return this
        }

        fun build(): CustomTabColorSchemeParams = CustomTabColorSchemeParams(toolbarColor)
    }
}

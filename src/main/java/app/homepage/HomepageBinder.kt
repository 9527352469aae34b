package app.homepage

import android.view.View
import kc.FragmentHomepageBinding

/**
 * Delegates to the generated bind so it can be passed as a view-to-binding function.
 */
object HomepageBinder : (View) -> FragmentHomepageBinding by FragmentHomepageBinding::bind

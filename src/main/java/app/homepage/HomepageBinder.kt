/*
 * Exposes FragmentHomepageBinding::bind as a single (View) -> binding function by delegation.
 */
package app.homepage

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentHomepageBinding

object HomepageBinder : (View) -> FragmentHomepageBinding by FragmentHomepageBinding::bind

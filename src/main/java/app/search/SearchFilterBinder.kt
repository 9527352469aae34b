/*
 * Turns an inflated filter screen view into its generated binding, as SearchFilterFragment's view
 * binding factory.
 */
package app.search

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentSearchFilterBinding

object SearchFilterBinder : Function1<View, FragmentSearchFilterBinding> {

    override fun invoke(v: View): FragmentSearchFilterBinding = FragmentSearchFilterBinding.bind(v)
}

/*
 * Turns an inflated search view into its generated binding, as SearchFragment's view binding
 * factory.
 */
package app.search

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentSearchBinding

object SearchBinder : Function1<View, FragmentSearchBinding> {

    override fun invoke(v: View): FragmentSearchBinding = FragmentSearchBinding.bind(v)
}

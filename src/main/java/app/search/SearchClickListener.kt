/*
 * Handles two kinds of click for SearchFragment. Kind 0 passes a back press to the activity. Any
 * other kind opens SearchFilterFragment over the activity's fragment container and adds it to the
 * back stack, but only when the fragment has a listener.
 */
package app.search

import android.view.View
import app.views.bind.MimeTypeUtils
import com.quaranix.messenger.android.feature.search.SearchActivity

class SearchClickListener(private val fragment: SearchFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressed()
            else -> {
                fragment.listener?.let {
                    (it as SearchActivity).apply {
                        // The container is made visible before the filter screen is added into it.
                        MimeTypeUtils.show(binding.fragmentContainer)
                        supportFragmentManager.beginTransaction()
                            .add(binding.fragmentContainer.id, SearchFilterFragment())
                            .addToBackStack(null)
                            .commit()
                    }
                }
            }
        }
    }
}

package app.search

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentSearchBinding

/** The search screen's clear button: empties the search field and the search term. */
class SearchClearClickListener(
    private val binding: FragmentSearchBinding,
    private val fragment: SearchFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.searchInput.setText("")
        fragment.viewModel.searchTerm.value = ""
    }
}

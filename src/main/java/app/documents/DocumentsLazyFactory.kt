/*
 * Builds the fragment's adapter and layout manager. The adapter takes the fragment as its click
 * listener, the view model's isRoot as isInSection, and showAuthor as isSelectable, which controls
 * author display.
 */
package app.documents

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object DocumentsLazyFactory {

    fun getDocumentAdapter(documentsAppFragment: DocumentsAppFragment): DocumentsAdapter {
        return DocumentsAdapter(documentsAppFragment, documentsAppFragment.viewModel.isRoot ,documentsAppFragment.viewModel.showAuthor)
    }
    fun getFragmentAdapter(documentsAppFragment: DocumentsAppFragment): LinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(documentsAppFragment.requireContext())
    }
}

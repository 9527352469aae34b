/*
 * Shows one folder's documents: the view model's paged list goes to a DocumentsAdapter, and row
 * taps come back through FileClickListener. The view model's isRoot decides the spacing
 * decoration, the create button's visibility and the background. The host listener is taken in
 * onAttach and onViewCreated and dropped in onDestroyView. Folders open through that listener when
 * it is present, and otherwise through the navigator.
 */
package app.documents

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel
import app.views.bind.viewBinding as bindFragmentViewBinding
import app.decoration.EvenSpacingDecoration
import app.inject.ClickDispatcher
import app.inject.InjectableFragment
import androidx.lifecycle.Observer as ObserverAdapter
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import fileDetails.FileData
import app.inject.SpacingDecorationFactory
import app.timeline.MoreOptionCallback
import app.moreoptions.DocumentMoreOption
import app.moreoptions.MoreOption
import app.views.bind.MimeTypeUtils
import app.views.bind.ViewState

class DocumentsAppFragment : InjectableFragment(R.layout.fragment_documents_app, 2), FileClickListener, MoreOptionCallback {

    val viewModel by viewModels<DocumentsAppViewModel>()

    /**
     * Created once on first use and kept across view recreations, with its flags fixed from the
     * view model at that moment.
     */
    private val adapterDelegate: DocumentsAdapter by lazy { DocumentsLazyFactory.getDocumentAdapter(this) }
    /**
     * This is a getter, so each read builds a new layout manager; one cannot be attached to two
     * RecyclerViews, and each new view reads it once.
     */
    private val layoutManagerDelegate: LinearLayoutManager get() = DocumentsLazyFactory.getFragmentAdapter(this)
    private var listener: DocumentsAppListener? = null
    private val decorationDelegate: EvenSpacingDecoration by lazy(SpacingDecorationFactory::create)

    private val binding by bindFragmentViewBinding(FragmentDocumentsAppBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set again here because onDestroyView clears it and onAttach does not run when only the
        // view is recreated; it is null if the host lacks the interface.
        listener = context as? DocumentsAppListener

        binding.apply {
            this.viewModel = this@DocumentsAppFragment.viewModel
            lifecycleOwner = viewLifecycleOwner

            // Setup recycler view.
            filesList.apply {
                layoutManager = layoutManagerDelegate
                adapter = adapterDelegate
                emptyView = this@DocumentsAppFragment.binding.emptyView
                progressBar = this@DocumentsAppFragment.binding.progressBar
                // The list starts in its loading state until the first submitted list refreshes
                // it.
                stateView = ViewState.LOADING
                if (this@DocumentsAppFragment.viewModel.isRoot){
                    addItemDecoration(decorationDelegate)
                }
            }

            // Setup create document button
            binding.createButton.apply {
                setOnClickListener(ClickDispatcher(this@DocumentsAppFragment, 2))
                // The create button is hidden at the root and shown inside a folder.
                visibility = if(this@DocumentsAppFragment.viewModel.isRoot) {
                    View.GONE
                }
                else View.VISIBLE
            }
            binding.rootLayout.setBackgroundResource(
                    if (this@DocumentsAppFragment.viewModel.isRoot) R.color.n35 else R.color.background_white
            )
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is DocumentsAppListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An observer with an empty body keeps folderContents active, so any LiveData it derives
        // from keeps running.
        viewModel.folderContents.observe(this, ObserverAdapter { })

        // Observed with the fragment rather than its view as owner, so a list can commit while no
        // view exists; hence the view check before touching binding.
        viewModel.documents.observe(this, ObserverAdapter { pagedList ->
            // once shown, the list (or its empty state) replaces the progress bar
            adapterDelegate.submitList(pagedList) { if (view != null) binding.filesList.refreshStateView() }
        })
    }

    override fun onCopyLinkRequested(moreOptionItem: MoreOption) {
    }

    override fun onDeleteRequested(moreOptionItem: MoreOption) {
    }

    override fun onReportRequested(moreOptionItem: MoreOption) {
    }

    override fun onShareRequested(moreOptionItem: MoreOption) {
        val shareText = navigator.shareText(moreOptionItem as DocumentMoreOption)
        context?.also { MimeTypeUtils.share(it, shareText) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, and set again when the view is created.
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back restores the folder's title; a null or blank title
        // leaves the bar's title as it is.
        if (!viewModel.folderTitle.isNullOrBlank()) {
            (requireActivity() as AppCompatActivity).supportActionBar?.title = viewModel.folderTitle
        }
    }

    /**
     * A tapped row opens its folder (in the hosting documents screen) or the file's details; its
     * more button shares the document's link.
     */
    override fun onFileClicked(holder: DocumentsViewHolder, item: FileDetails, forMoreOption: Boolean) {
        // The more button is checked first, so it shares the link even on a folder row.
        when {
            forMoreOption -> onShareRequested(DocumentMoreOption(item.id, item.senderId, item.name))
            // a folder opens in the hosting documents screen, or (in a page's or community's tab) on one of its own
            item.folder == true -> listener?.openFolder(item.senderId, item.id, item.name.orEmpty(), true, true)
                ?: navigator.openDocumentsApp(false, item.id, item.senderId, item.name, null)
            else -> navigator.openFileDetails(FileData(item.id, item.parentId, item.senderId, item.name))
        }
    }
}

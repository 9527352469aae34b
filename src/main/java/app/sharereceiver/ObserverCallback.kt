package app.sharereceiver

import android.view.View

/**
 * What the share target list does when its view model's flags change: kind 0 when chats are
 * listed or not (the section header is redrawn; without chats the empty text shows once loading
 * has ended), any other kind when loading starts or ends (the progress bar shows while it runs;
 * once it ends without chats, the empty text shows).
 * Nothing happens while the fragment has no view.
 */
class ObserverCallback(private val owner: ShareReceiverFragment, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        if (owner.view == null) return
        val binding = owner.binding()
        val viewModel = owner.viewModel.value
        when (kind) {
            0 -> {
                binding.recyclerView.invalidateItemDecorations()
                val loading = viewModel.loading.value == true
                binding.emptyView.visibility = if (value != true && !loading) View.VISIBLE else View.GONE
            }
            else -> {
                binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
                binding.emptyView.visibility = if (value != true && viewModel.channelsData.value != true) View.VISIBLE else View.GONE
            }
        }
    }
}

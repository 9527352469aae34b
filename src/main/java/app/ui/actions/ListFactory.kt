/*
 * Creates the wiki article adapter for id 0 and a smoother-scrolling layout manager for any other
 * id; the host must be attached, because requireContext throws otherwise.
 */
package app.ui.actions

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

class ListFactory(val host: WikiAppFragment, val id: Int) : () -> Any {
  override fun invoke(): Any {
    return when (id) {
      0 -> {
        WikiArticleAdapter(host, host.viewModel.translationsRepository)
      }
      else -> {
        SmootherScrollingLinearLayoutManager(host.requireContext())
      }
    }
  }
}

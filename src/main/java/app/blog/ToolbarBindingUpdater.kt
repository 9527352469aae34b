/*
 * Index 0 hides the loading view once a true flag arrives. Any other index sets the toolbar title
 * to the article's display name, or to blank when there is no data.
 */
package app.blog

import android.view.View
import app.data.ArticleResult
import app.ui.holder.BottomSheetHolder
import com.quaranix.messenger.android.io.model.receive.AppResponse

/**
 * Applies observed article values to [binding]; [index] selects which value is handled.
 */
class ToolbarBindingUpdater(private val binding: BottomSheetHolder, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            // A null or false flag leaves the loading view unchanged.
            0 -> if (value as Boolean? == true) binding.loadingView.visibility = View.GONE
            else -> binding.toolbar.setTitle(((value as ArticleResult<*>).data() as AppResponse?)?.displayName ?: "")
        }
    }
}

/*
 * Runnable that opens a blog article for a news item from HomeActivity and then resets the home
 * toolbar. Mode 0 first removes the notification handler, while any other mode skips that step.
 */
package app.home

import app.chat.model.NewsEntity
import app.views.resetToolbar
import com.quaranix.messenger.android.feature.home.HomeActivity

internal class HomeUpdateTask(
    private val activity: HomeActivity,
    private val item: NewsEntity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.notificationHandler.remove()
                activity.navigator.openBlogArticle(item)
                resetToolbar(activity.toolbarBinding.homeFragmentToolbar)
            }
            else -> {
                activity.navigator.openBlogArticle(item)
                resetToolbar(activity.toolbarBinding.homeFragmentToolbar)
            }
        }
    }
}

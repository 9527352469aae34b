package app.globalsearch

import androidx.appcompat.app.AppCompatActivity
import app.homepage.HomepageFragment
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/**
 * What HomepageActivity does with its loaded homepage sender: shows the sender's name as the
 * title and adds the homepage fragment (the activity's extras plus "homepageId") into
 * [containerId], once. [onFragment] receives the fragment so the activity can keep it.
 */
class HomepageSenderAction(
    private val activity: AppCompatActivity,
    private val containerId: Int,
    private val onFragment: (HomepageFragment) -> Unit = {},
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val sender = arg as SenderItemResponse
        activity.supportActionBar?.title = sender.displayName
        val homepageFragment = activity.supportFragmentManager
            .findFragmentByTag("tag_home_page_container_fragment") as? HomepageFragment ?: HomepageFragment()
        homepageFragment.arguments = activity.intent.extras?.apply { putString("homepageId", sender.id) }
        onFragment(homepageFragment)
        if (!homepageFragment.isAdded) {
            activity.supportFragmentManager.beginTransaction()
                .add(containerId, homepageFragment, "tag_home_page_container_fragment")
                .commit()
        }
        return Unit
    }
}

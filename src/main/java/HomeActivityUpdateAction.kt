import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.feature.home.HomeActivity

/**
 * Observer callbacks that write a fragment's texts into its HomeActivity; kind 26 sets the home
 * toolbar's title.
 */
internal class HomeActivityUpdateAction(
    private val kind: Int,
    private val fragment: Fragment,
    private val activity: HomeActivity
) : (String) -> Unit {

    override fun invoke(text: String) {
        when (kind) {
            26 -> if (fragment.isAdded) activity.toolbarBinding.homeFragmentToolbarTitle.text = text
        }
    }
}

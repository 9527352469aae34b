package viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.feed.DashboardViewModel2 as DashboardOrderViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Creates (or finds) a fragment's view model in the store that [ownerProducer] gives, from the
 * app's Koin module. Kind 1 is the dashboard's section-order view model.
 */
class ViewModelProducer(
    private val fragment: Fragment,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val kind: Int
) : () -> DashboardOrderViewModel {

    override fun invoke(): DashboardOrderViewModel {
        check(kind == 1) { "No view model for kind $kind" }
        return fragment.getViewModel(ownerProducer = ownerProducer)
    }
}

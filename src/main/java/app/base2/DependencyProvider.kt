/*
 * Lazy initializer that builds the screen dependency picked by index; indexes 1 and 2 read
 * owner.navigator first, and any index outside 0–3 yields an ActivityHelper.
 */
package app.base2

import app.helper.ActivityHelper
import app.views.bind.ActivityLink
import java.lang.ref.WeakReference

class DependencyProvider(val owner: BaseActivity, val index: Int): () -> Any{
    override fun invoke(): Any {
        return when(index){
            // requireActivity throws when the fragment is not attached.
            0 -> owner.navigatorFactory.create(owner.requireActivity())
            1 -> owner.urlNavigatorFactory.create(owner.navigator, owner)
            2 -> owner.errorConsumerFactory.create(owner.navigator)
            3 -> ActivityLink(owner.requireActivity(), WeakReference(owner))
            else -> ActivityHelper(owner.requireActivity())
        }
    }
}

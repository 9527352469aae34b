package channel.groupname

import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import adapter.AuthorClickListener

// kind selects the value: 0 = list adapter, 1 = group name from the intent, else = layout manager
class GroupNameSupplier(
    private val activity: GroupNameActivity,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // Adapter built with a null second argument and the activity's image loader.
        0 -> AuthorClickListener(activity, null, activity.imageLoader)
        // A missing "groupName" extra yields an empty string instead of null.
        1 -> activity.intent.getStringExtra("groupName").orEmpty()
        else -> SmootherScrollingLinearLayoutManager(activity, 0)
    }
}

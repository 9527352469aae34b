package app.likes

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import likes.ui.LikesFragment

/**
 * The likers list that AppNavigator shows: the first commit's likes sheet, [LikesFragment] (a
 * bottom sheet dialog whose close button dismisses its dialog), for one target.
 */
object LikesDialogFragment {
    /** The sheet of the likers of target [id] of type [targetType] (a TargetTypeEnum value). */
    fun newInstance(targetType: String, id: String): Fragment =
        LikesFragment().apply { arguments = bundleOf("key_type" to targetType, "key_id" to id) }
}

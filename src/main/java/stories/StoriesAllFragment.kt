/*
 * Turns a story's audience into arguments, then builds the sheet from those arguments alone: a
 * scrolling column with a title and one text row per name.
 */
package stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SegmentsItemResponse

/**
 * A bottom sheet listing everyone a story is shown to: its people, groups and pages by name. The
 * names travel in the arguments, so the sheet survives being recreated.
 */
class StoriesAllFragment() : BottomSheetDialogFragment() {

    constructor(targetAudience: MutableList<SegmentsItemResponse?>) : this() {
        // Both null audience entries and entries without a name are dropped, so an audience of
        // three where one has no name shows two rows.
        arguments = bundleOf(ARG_AUDIENCE_NAMES to ArrayList(targetAudience.mapNotNull { it?.name }))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = resources.getDimensionPixelSize(R.dimen.stories_audience_padding)
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        list.addView(TextView(context).apply { setText(R.string.stories_target_audience_title) })
        // Without arguments or the key, orEmpty leaves just the title.
        arguments?.getStringArrayList(ARG_AUDIENCE_NAMES).orEmpty().forEach { name ->
            list.addView(TextView(context).apply {
                text = name
                // Half the padding above and below each name spaces the rows; a padding of 16 px
                // gives 8 px on each side.
                setPadding(0, padding / 2, 0, padding / 2)
            })
        }
        // The ScrollView wraps the whole list as its one child, so a long audience scrolls.
        return ScrollView(context).apply { addView(list) }
    }

    companion object {
        private const val ARG_AUDIENCE_NAMES = "audienceNames"
    }
}

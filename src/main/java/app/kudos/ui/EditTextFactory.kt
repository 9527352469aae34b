/*
 * Builds the multi-line message input for a given context: it styles the field, picks its hint,
 * fills in the starting text and sends content commits and text changes to the view model. Input
 * tracking is attached only when trackInput is set. Because it is a Function1 from Context to the
 * view, it can be passed wherever a view factory is expected. EditTextUpdater then refreshes the
 * same kind of view with the same hint rule.
 */
package app.kudos.ui

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import b4.v_2
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import app.search3.EventTracker
import app.contact.list.TrackingEventProvider
import app.views.bind.trackTextInput

class EditTextFactory(
    val useEditHint: Boolean,
    val hints: CreatePollOrKudosUiModel,
    val initialText: String,
    val trackInput: Boolean,
    val tracker: EventTracker,
    val viewModel: CreatePollOrKudosViewModel,
) : Function1<Context, EditTextWithCommitContent> {
    override fun invoke(context: Context): EditTextWithCommitContent =
        EditTextWithCommitContent(context, null, 0).apply {
            setTextAppearance(R.style.TextStyle_Engage_Regular)
            // The width is set to the view's own current maxWidth value.
            setWidth(maxWidth)
            // The field keeps at least three lines of height and grows to at most five before it
            // scrolls.
            minLines = 3
            maxLines = 5
            background = null
            // The size is set after setTextAppearance, so it takes the place of any size that the
            // style defines.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // This call is made only on API 34 and above.
                v_2.q(this)
            }

            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            gravity = Gravity.TOP or Gravity.START
            // When useEditHint is true the kudos hint is used, otherwise the poll hint.
            hint = if (useEditHint) hints.kudosMessageHint else hints.pollTextHint
            setText(initialText)
            setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
            setTextColor(ContextCompat.getColor(context, R.color.black))
            setHintTextColor(ContextCompat.getColor(context, R.color.disabled_text_color))
            setCommitContentListener(viewModel::onMediaClicked)
            // Every text change is reported through MessageTextWatcher in mode 0.
            addTextChangedListener(MessageTextWatcher(viewModel, 0))

            if (trackInput) {
                // The factory tracks input with TrackingEventProvider(4), while the updater uses
                // 6.
                trackTextInput(this, tracker, TrackingEventProvider(4))
            }
        }
}

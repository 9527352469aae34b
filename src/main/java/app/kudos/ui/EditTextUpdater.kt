/*
 * Refreshes an existing input view: it applies the hint again, resets the text only when it
 * differs and re-enables the field.
 */
package app.kudos.ui

import com.quaranix.messenger.android.views.EditTextWithCommitContent
import app.search3.EventTracker
import app.contact.list.TrackingEventProvider
import app.views.bind.trackTextInput

class EditTextUpdater(
    val useEditHint: Boolean,
    val hints: CreatePollOrKudosUiModel,
    val initialText: String,
    val trackInput: Boolean,
    val tracker: EventTracker
) :
    Function1<EditTextWithCommitContent, Unit> {
    override fun invoke(editText: EditTextWithCommitContent) {
        editText.hint = if (useEditHint) hints.kudosMessageHint else hints.pollTextHint
        // The text is compared first so that matching text is left alone, which keeps the cursor
        // in place and does not fire text watchers.
        if (editText.text.toString() != initialText) {
            editText.setText(initialText)
            // The cursor goes to the end, so "abc" gives selection 3.
            editText.setSelection(initialText.length)
        }
        editText.isEnabled = true

        if (trackInput) {
            trackTextInput(editText, tracker, TrackingEventProvider(6))
        }
    }
}

/*
 * Routes text-change events to one of several screens by kind, casting the stored target to the
 * type that kind expects. Kind 0 is handled after the edit completes and copies the text into the
 * poll or kudos view model's question. Kinds 1 to 4 react while text changes: a search term
 * update, a password screen that submits at a set length, and forwarding to an input box or chat
 * box. A kind paired with the wrong target type fails at the cast with ClassCastException, and a
 * kind a callback does not list leaves that callback doing nothing.
 */
package app.kudos.ui

import android.text.Editable
import app.contactdetails.BaseTextWatcher
import app.search.SearchFragment
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.views.ChatBoxView
import com.quaranix.messenger.android.views.InputBox
import java.util.Locale
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel

internal class ChangeTextWatcher(
    private val target: Any,
    private val kind: Int,
) : BaseTextWatcher() {

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val model = target as CreatePollOrKudosViewModel
                val localeUS = Locale.US
                // This lowercased copy is discarded; only the unmodified text reaches
                // the kudos message (question).
                editable?.toString()?.lowercase(localeUS)

                model.question.value = editable.toString()
            }
        }
    }

    override fun onTextChanged(
        sequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        when (kind) {
            1 -> {
                val fragment = target as SearchFragment
                if (sequence == null) return

                // Whitespace-only input is stored as an empty term, so three spaces and no text
                // search alike.
                if (sequence.isBlank()) {
                    fragment.viewModel.searchTerm.value = ""
                } else {
                    fragment.viewModel.searchTerm.value = sequence.toString()
                }
            }

            2 -> {
                val fragment = target as PasswordFragment

                // Token input submits at exactly 4 characters and PIN input at exactly 6; a fifth
                // token character or a null sequence gives a non-matching length, so no further
                // submit happens.
                when (fragment.passwordKind()) {
                    PasswordKind.TOKEN_INPUT -> {
                        if (sequence?.length == 4) {
                            fragment.submit()
                        }
                    }

                    PasswordKind.PIN_INPUT -> {
                        if (sequence?.length == 6) {
                            fragment.submit()
                        }
                    }
                }
            }

            4 -> {
                val box = target as InputBox

                box.updateMessageText(sequence.toString())
            }

            3 -> {
                val view = target as ChatBoxView

                view.updateMessageText(sequence.toString())
            }
        }
    }
}

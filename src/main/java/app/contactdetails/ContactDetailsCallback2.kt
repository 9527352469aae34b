/*
 * Drives the contact details screen through one callback whose kind picks the action: 0 switches
 * every field between read and edit presentation, 1 binds a contact into the field views, 2
 * handles a request to leave edit mode, 3 validates and saves, 4 opens a link, and any other kind
 * dials a phone number. All state lives on the fragment and its view model. defaultSelection holds
 * the bound contact, fieldBindings and sectionLayouts map keys to views, and LiveData values hold
 * the editing, loading and pending avatar and cover state. Kind 0 reads field values from the
 * contact that kind 1 stores, so a contact should be bound first for visibility to reflect it.
 * Kind 0 also hands kinds 4 and 5 out as click actions for link and phone fields.
 */
package app.contactdetails

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import app.analytics.dpToPx
import app.chat.model.Contact
import app.di.DispatchingCallback as ConsumerAdapter
import app.dialogbuttons.DismissListener
import app.dialogs.DiscardChangesListener
import app.disposables.addDisposable
import app.drawables.loadDrawable
import app.di.DispatchingCallback as FunctionAdapter
import app.handlers.SuccessHandler
import app.inject.AppClickListener
import app.listeners.FieldClickListener
import app.views.bind.hideKeyboard
import app.zip.ZipFunction
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.send.UpdateUserRequest
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import java.util.concurrent.TimeUnit
import retrofit2.Response
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.internal.operators.single.SingleTimeout
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Function
import app.contactdetails.DetailsType as FieldType
import app.contactdetails.AvatarUploadFunction as ActionChangeFunction
import app.contactdetails.CoverUploadFunction as ResultChangeFunction
import app.contactdetails.ContactDetailsCallback as ViewModelFunction

// Callback bound to the contact details fragment; [kind] selects which action runs.
class ContactDetailsObserver(
    val fragment: ContactDetailsFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * p1 has a different type for each kind: a Boolean for kinds 0, 2 and 3, a Contact or null for
     * kind 1, and a String for the rest. A value of the wrong type throws ClassCastException at
     * the cast.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val isEditing = p1 as Boolean
                // When loadSections returns null, nothing is updated. A section with no entry in
                // sectionLayouts skips the visibility step, but its fields are still processed.
                fragment.viewModel.loadSections()?.forEach { section ->
                    fragment.sectionLayouts[section.key]?.let { layout ->
                        val inputFields = section.details
                        // In edit mode a section always shows. In read mode it shows only when at
                        // least one of its fields has a non-blank value in defaultSelection, so a
                        // section whose two fields hold null and "" is hidden while reading.
                        layout.isVisible = isEditing ||
                            inputFields.map { fragment.defaultSelection.getFieldValue(it.key) }.any { !it.isNullOrBlank() }
                    }

                    section.details.forEach { field ->
                        val binding = fragment.fieldBindings[field.key] ?: return@forEach
                        // A field container shows when it can be edited right now or already has a
                        // value. An immutable blank field therefore stays hidden in both modes,
                        // while an editable blank field appears only in edit mode.
                        binding.fieldContainer.isVisible = (isEditing && !field.immutable) ||
                            !fragment.defaultSelection.getFieldValue(field.key).isNullOrBlank()

                        val defaultInputLayout = binding.inputLayout
                        val readEndIcon = binding.actionButton
                        val readValue = binding.switchView

                        // Boolean fields never get an enabled text input. They are edited through
                        // the switch, which is made visible further down only for mutable boolean
                        // fields in edit mode.
                        val isEnabled = isEditing && !field.immutable && field.type != FieldType.BOOLEAN
                        when (field.type) {
                            // Options fields are never typed into. Their text input is always
                            // disabled, and in edit mode the end icon gets the click listener
                            // instead.
                            FieldType.OPTIONS -> {
                                // fragment.context is null while the fragment is detached, and in
                                // that case the box color is left unchanged.
                                fragment.context?.let { context ->
                                    defaultInputLayout.boxBackgroundColor = ContextCompat.getColor(
                                        context,
                                        when (isEditing && !field.immutable) {
                                            // Editable fields in edit mode get the n25 box color.
                                            // Read-only fields, and every field in read mode, get
                                            // the white background.
                                            true -> R.color.n25
                                            false -> R.color.background_white
                                        }
                                    )
                                }

                                (defaultInputLayout.layoutParams as LinearLayout.LayoutParams).apply {
                                    when (isEditing && !field.immutable) {
                                        // Outside editing, the box gets a top margin of 1dp and a
                                        // bottom margin of -1dp. Editable fields get zero vertical
                                        // margins. The left and right margins are kept as they
                                        // were.
                                        false -> setMargins(leftMargin, dpToPx(1), rightMargin, dpToPx(-1))
                                        true -> setMargins(leftMargin, 0, rightMargin, 0)
                                    }
                                }.let { layoutParams ->
                                    defaultInputLayout.layoutParams = layoutParams
                                }

                                defaultInputLayout.editText?.isEnabled = false

                                if (isEditing) {
                                    readEndIcon.setOnClickListener(
                                        FieldClickListener(
                                            1,
                                            field,
                                            fragment,
                                            defaultInputLayout
                                        )
                                    )
                                }
                            }

                            else -> {
                                // Unlike the options branch, this uses the input layout's own
                                // context, so the color is applied even while the fragment is
                                // detached.
                                defaultInputLayout.boxBackgroundColor = ContextCompat.getColor(
                                    defaultInputLayout.context,
                                    when (isEditing && !field.immutable) {
                                        true -> R.color.n25
                                        false -> R.color.background_white
                                    }
                                )

                                (defaultInputLayout.layoutParams as LinearLayout.LayoutParams).apply {
                                    when (isEditing && !field.immutable) {
                                        false -> setMargins(leftMargin, dpToPx(1), rightMargin, dpToPx(-1))
                                        true -> setMargins(leftMargin, 0, rightMargin, 0)
                                    }
                                }.let { layoutParams ->
                                    defaultInputLayout.layoutParams = layoutParams
                                }

                                // Same condition as isEnabled. Here it also drives focusability
                                // and the clear-text icon.
                                val isFocusableAndEnabled = isEditing && !field.immutable && field.type != FieldType.BOOLEAN

                                defaultInputLayout.editText?.let { editText ->
                                    editText.isEnabled = isEnabled

                                    // Date and date-time fields keep their focus settings
                                    if (field.type != FieldType.DATE && field.type != FieldType.DATE_TIME) {
                                        editText.isFocusable = isFocusableAndEnabled
                                        editText.isFocusableInTouchMode = isFocusableAndEnabled
                                    }
                                }

                                // The clear-text end icon appears only on editable, non-boolean
                                // fields in edit mode. The isEditing check is already implied by
                                // isFocusableAndEnabled.
                                defaultInputLayout.setEndIconMode(
                                    when (isEditing && isFocusableAndEnabled) {
                                        true -> TextInputLayout.END_ICON_CLEAR_TEXT
                                        false -> TextInputLayout.END_ICON_NONE
                                    }
                                )

                                // The drawable is set after the mode, so ic_close replaces the
                                // mode's default icon. null removes the icon in every other case.
                                defaultInputLayout.endIconDrawable = when (isEditing && isFocusableAndEnabled) {
                                    true -> loadDrawable(
                                        defaultInputLayout.context,
                                        R.drawable.ic_close
                                    )

                                    false -> null
                                }

                                // The switch is the only input shown for a boolean field, and only
                                // while that field can be edited.
                                readValue.visibility = when (isEditing && !field.immutable && field.type == FieldType.BOOLEAN) {
                                    true -> View.VISIBLE
                                    false -> View.GONE
                                }
                            }
                        }

                        // In read mode, links, e-mails and phones turn the end icon into an action: a link
                        // opens (kind 4), a phone dials (kind 5), and an e-mail goes to a mail app.
                        if (!isEditing) {
                            // Dispatch on the field type
                            when (field.type) {
                                // Link and phone fields pass their click to another
                                // ContactDetailsObserver, kind 4 to open and kind 5 to dial.
                                FieldType.LINK -> {
                                    readEndIcon.visibility = View.VISIBLE
                                    readEndIcon.setOnClickListener(
                                        FieldClickListener(
                                            2,
                                            fragment,
                                            field,
                                            ContactDetailsObserver(fragment, 4)
                                        )
                                    )
                                }

                                FieldType.EMAIL -> {
                                    readEndIcon.visibility = View.VISIBLE
                                    // E-mail uses an inline lambda instead of an observer kind.
                                    // The value it receives is cast to String and handed to the
                                    // navigator.
                                    readEndIcon.setOnClickListener(FieldClickListener(2, fragment, field, { mail: Any? -> fragment.navigator.sendEmail(mail as String) }))
                                }

                                FieldType.PHONE -> {
                                    readEndIcon.visibility = View.VISIBLE
                                    readEndIcon.setOnClickListener(FieldClickListener(2, fragment, field, ContactDetailsObserver(fragment, 5)))
                                }

                                else -> {
                                    // isEditing is false in this branch, so the end icon is shown
                                    // for every other field type in read mode.
                                    readEndIcon.isVisible = !isEditing
                                }
                            }
                        } else if (field.type != FieldType.OPTIONS) {
                            // isEditing is true in this branch, so the icon is hidden for all
                            // non-options fields. Options fields keep it visible as the target of
                            // the listener set above.
                            readEndIcon.isVisible = !isEditing
                        } else {
                            readEndIcon.visibility = View.VISIBLE
                        }
                    }
                }
            }

            1 -> {
                // A null contact becomes Contact.EMPTY. It is stored before anything else because
                // the visibility checks below read values back from defaultSelection.
                val contact = (p1 as Contact?) ?: Contact.EMPTY
                fragment.defaultSelection = contact
                fragment.viewModel.loadSections()?.forEach { section ->
                    fragment.sectionLayouts[section.key]?.let { layout ->
                        layout.findViewById<TextView>(R.id.contactDetailsSectionTitle)?.let { title ->
                            val translations = fragment.translationSource
                            // Locale.US keeps the upper-casing independent of the device locale,
                            // so a section key of work always becomes MODULE.PROFILE.GROUP.WORK.
                            title.text = translations.translate("MODULE.PROFILE.GROUP." + section.key.uppercase(Locale.US))
                        }

                        val inputFields = section.details
                        // Same rule as in kind 0, but the editing state comes from the view model
                        // here. A null isEditing value counts as not editing.
                        layout.isVisible = fragment.viewModel.isEditing.value == true ||
                            inputFields.map { fragment.defaultSelection.getFieldValue(it.key) }.any { !it.isNullOrBlank() }
                    }

                    section.details.forEach { field ->
                        val binding = fragment.fieldBindings[field.key] ?: return@forEach
                        // Here container visibility comes only from the field's own visible flag.
                        // A later kind 0 call replaces it with the value-based rule.
                        binding.fieldContainer.isVisible = field.visible

                        // Dispatch on the field type
                        when (field.type) {
                            FieldType.TEXTAREA -> {
                                // The number given to bindField depends on the type. Text areas
                                // and plain text share one value, links, e-mails and phones each
                                // get their own, and every other type gets 1.
                                fragment.bindField(field, binding, 131073)
                                // Only text areas also wire the action button, to an
                                // AppClickListener that holds the field and the fragment.
                                binding.actionButton.setOnClickListener(
                                    AppClickListener(
                                        10,
                                        field,
                                        fragment
                                    )
                                )
                            }

                            FieldType.TEXT -> fragment.bindField(field, binding, 131073)
                            FieldType.OPTIONS -> {
                                val input = binding.inputLayout
                                // The options input is made visible explicitly. The translated
                                // text and the hint are filled in here instead of going through
                                // bindField.
                                input.visibility = View.VISIBLE
                                val value = field.value
                                val key = field.key
                                input.editText?.let { editText ->
                                    val translations = fragment.translationSource
                                    // The whole key, value included, is upper-cased: key gender
                                    // with value male gives USER.VALUES.GENDER.MALE. If the
                                    // translations map is not loaded yet or lacks that key, the
                                    // text is set to null.
                                    val translationKey = "USER.VALUES.$key.$value".uppercase(Locale.US)
                                    val map = translations.translations.value
                                    editText.setText(map?.get(translationKey))
                                }
                                // The raw option value goes on the tag, so it stays available
                                // while the text shows its translation.
                                input.editText?.tag = value
                                // The hint comes from the upper-cased field key, so key gender
                                // looks up USER.GENDER.
                                input.hint = fragment.translationSource.translate("USER.$key".uppercase(Locale.US))
                            }

                            FieldType.LINK -> fragment.bindField(field, binding, 208)
                            FieldType.EMAIL -> fragment.bindField(field, binding, 32)
                            FieldType.PHONE -> fragment.bindField(field, binding, 3)
                            else -> fragment.bindField(field, binding, 1)
                        }
                    }
                }
            }

            2 -> {
                val discard = p1 as Boolean
                // Reacts only when edit mode is on and p1 is true. Any other combination does
                // nothing.
                when (fragment.viewModel.isEditing.value == true && discard) {
                    true -> {
                        val model = fragment.viewModel
                        val map = fragment.buildFieldValues()
                        // Edit mode is closed silently only when no field, form value, pending
                        // action or pending result differs from the stored contact. Any difference
                        // asks for confirmation first.
                        when (model.prepareFormValues(map).isEmpty() &&
                            model.buildFieldValues(map).isEmpty() &&
                            (model.pendingAvatar.value == null || model.contact.value?.avatar == model.pendingAvatar.value) &&
                            (model.pendingCover.value == null || model.contact.value?.cover == model.pendingCover.value)
                        ) {
                            true -> {
                                // The keyboard is hidden before edit mode closes. fragment.view is
                                // null once the view is destroyed, and then this step is skipped.
                                fragment.view?.let { it.hideKeyboard() }
                                fragment.viewModel.isEditing.setValue(false)
                                fragment.viewModel.showEditActions.setValue(false)
                            }

                            false -> {
                                // requireContext throws if the fragment is not attached. The
                                // confirm button goes to DiscardChangesListener with the fragment,
                                // and the cancel button uses DismissListener.
                                AlertDialog.Builder(fragment.requireContext()).apply {
                                    setTitle(R.string.contact_discard_changes_confirmation_title)
                                    setMessage(R.string.contact_discard_changes_confirmation_subtitle)
                                    setPositiveButton(R.string.shared_yes, DiscardChangesListener(fragment, 1))
                                    setNegativeButton(android.R.string.cancel, DismissListener(4))
                                }.show()
                            }
                        }
                    }

                    false -> {}
                }
            }

            3 -> {
                p1 as Boolean
                // Finds the first input that shows an error. If there is one, it
                // gets focus and the save is skipped.
                val inputField = fragment.fieldBindings.values.firstNotNullOfOrNull { binding ->
                    binding.inputLayout.takeIf { it?.error != null }
                }
                // null means no input shows an error, so the save goes ahead. Otherwise the first
                // input with an error is focused and nothing is sent.
                when (inputField) {
                    null -> {
                        val values = fragment.buildFieldValues()
                        fragment.viewModel.run {
                            // isLoading is raised first. Every path below lowers it again, either
                            // directly when nothing changed or through doFinally once the request
                            // chain ends on success, error or disposal.
                            isLoading.setValue(true)
                            // The avatar counts as changed only when one is pending and it differs
                            // from the stored contact's avatar. The cover uses the same rule. The
                            // pending values are read once here, so the chain below works on a
                            // fixed snapshot.
                            val actionChanged = pendingAvatar.value != null && contact.value?.avatar != pendingAvatar.value
                            val resultChanged = pendingCover.value != null && contact.value?.cover != pendingCover.value
                            val action = pendingAvatar.value
                            val result = pendingCover.value
                            val changedValues = buildFieldValues(values)
                            val formValues = prepareFormValues(values)
                            // With nothing changed, edit mode closes directly and no request is
                            // made.
                            if (changedValues.isEmpty() && formValues.isEmpty() && !actionChanged && !resultChanged) {
                                isEditing.setValue(false)
                                isLoading.setValue(false)
                            } else {
                                // Name and e-mail come from the form values, and changed custom
                                // fields travel as properties.
                                val request = UpdateUserRequest(
                                    firstName = formValues["firstName"],
                                    lastName = formValues["lastName"],
                                    email = formValues["email"],
                                    properties = changedValues
                                )

                                // When only the avatar or cover changed, the profile requests are
                                // skipped and the chain starts from a ready Unit.
                                val single = if (formValues.isEmpty() && changedValues.isEmpty()) {
                                    Single.just(Unit)
                                } else {
                                    val accountUID = sharedPrefsStorage.getUserId()
                                    val api = updateUserInteractor.api
                                    // The name is sent by PUT only when firstName is non-blank,
                                    // and lastName goes in the same map. With a blank firstName,
                                    // lastName is not sent at all, and an already successful
                                    // Response carrying an empty ContactResponse is used.
                                    val r1 = when (request.firstName.isNullOrBlank()) {
                                        false -> api.updateUserByPut(
                                            accountUID,
                                            "name",
                                            mapOf(
                                                "firstName" to request.firstName,
                                                "lastName" to request.lastName
                                            )
                                        )

                                        true -> Single.just(Response.success(ContactResponse()))
                                    }
                                    val r2 = when (request.email.isNullOrBlank()) {
                                        // The e-mail and property updates are POSTs wrapped in a
                                        // 30-second timeout on the computation scheduler. With no
                                        // fallback source, a late response ends in a
                                        // TimeoutException. The name PUT has no such timeout.
                                        false -> SingleTimeout(
                                            api.updateUserByPost(
                                                accountUID,
                                                "email",
                                                mapOf("email" to request.email)
                                            ),
                                            30, TimeUnit.SECONDS,
                                            Schedulers.computation(), null
                                        )

                                        true -> Single.just(Response.success<Void>(null))
                                    }
                                    val r3 = when {
                                        // An empty properties map skips the profile fields request
                                        // entirely.
                                        request.properties.isEmpty() -> Single.just(Response.success<Void>(null))
                                        else -> SingleTimeout(
                                            api.updateUserByPost(
                                                accountUID,
                                                "profile/fields",
                                                request.properties
                                            ),
                                            30, TimeUnit.SECONDS,
                                            Schedulers.computation(), null
                                        )
                                    }
                                    // zip subscribes to all three requests and waits for each one.
                                    // If any of them fails, the whole save errors. ZipFunction
                                    // combines the three results.
                                    Single.zip(
                                        r3,
                                        r2,
                                        r1,
                                        ZipFunction(
                                            8
                                        )
                                    )
                                }

                                // The avatar step runs only after the profile requests succeed,
                                // and the cover step runs after the avatar step. Each step's
                                // function receives the view model, its changed flag and its
                                // snapshotted pending value.
                                val actionUpdate = SingleFlatMap(
                                    single,
                                    FunctionAdapter(15, ActionChangeFunction(this, actionChanged, action as String?) as (Any?) -> Any?) as Function<Any, Single<*>>
                                )
                                val resultUpdate = SingleFlatMap(
                                    actionUpdate,
                                    ResultChangeFunction(this, resultChanged, result as String?)
                                )
                                // postValue is used because doFinally can run off the main thread,
                                // for example on the computation thread when a timeout fires.
                                val finished = SingleDoFinally(resultUpdate) { isLoading.postValue(false) }
                                // Success goes to SuccessHandler, and errors go to
                                // ViewModelFunction kind 5. Both are bound to the view model.
                                val observer = ConsumerSingleObserver(
                                    SuccessHandler(this, 0),
                                    ConsumerAdapter(3, ViewModelFunction(this, 5))
                                )
                                finished.subscribe(observer)
                                // The observer is added to the view model's disposables, so the
                                // running save is cancelled when those are disposed.
                                addDisposable(disposables, observer)
                            }
                        }
                    }

                    else -> inputField.requestFocus()
                }
            }

            4 -> {
                val url = p1 as String
                fragment.activityHelper.run {
                    val fullUrl = when {
                        url.startsWith("https://") || url.startsWith("http://") -> url
                        else -> "https://$url"
                    }.toUri()
                    // The URI is opened with ACTION_VIEW through the helper's activity.
                    activity.startActivityForResult(Intent(Intent.ACTION_VIEW, fullUrl), 500)
                }
            }

            else -> {
                val phone = p1 as String
                fragment.activityHelper.run {
                    // The view model reformats the number before dialing, and the
                    // shared_choose_app text is passed along with it.
                    dial(
                        fragment.viewModel.formatPhoneNumber(phone),
                        fragment.resources.getString(R.string.shared_choose_app)
                    )
                }
            }
        }
    }
}

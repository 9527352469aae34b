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
import app.consumers.ConsumerAdapter
import app.dialogbuttons.DismissListener
import app.dialogs.DiscardChangesListener
import app.disposables.addDisposable
import app.drawables.loadDrawable
import app.functions.FunctionAdapter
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

// Callback bound to the contact details fragment; [kind] selects which action runs.
class ContactDetailsCallback2(
    val fragment: ContactDetailsFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Dispatches on kind: 0 applies edit or read mode, 1 binds a contact, 2 handles leaving edit
     * mode, 3 saves, 4 opens a link, and any other value dials a number. Each branch casts p1 to
     * its own type, so a wrong payload throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val isEditing = p1 as Boolean
                fragment.getViewModel().loadSections()?.forEach { section ->
                    fragment.sectionLayouts[section.key]?.let { layout ->
                        val inputFields = section.details
                        // A section shows in edit mode, or in read mode when at least one of its
                        // fields holds a non-blank value, so empty sections are hidden while
                        // reading.
                        layout.isVisible = isEditing ||
                            inputFields.map { fragment.defaultSelection.fieldValue(it.key) }.any { !it.isNullOrBlank() }
                    }

                    section.details.forEach { field ->
                        val binding = fragment.fieldBindings[field.key] ?: return@forEach
                        // Immutable fields appear only when they already have a value; they never
                        // open up as blank inputs in edit mode.
                        binding.fieldContainer.isVisible = (isEditing && !field.immutable) ||
                            !fragment.defaultSelection.fieldValue(field.key).isNullOrBlank()

                        val defaultInputLayout = binding.inputLayout
                        val readEndIcon = binding.actionButton
                        val readValue = binding.checkboxView

                        // Checkbox fields never get an enabled text box; they are edited through
                        // the checkbox view instead.
                        val isEnabled = isEditing && !field.immutable && field.type != FieldType.CHECKBOX
                        when (field.type) {
                            FieldType.OPTIONS -> {
                                fragment.context?.let { context ->
                                    defaultInputLayout.boxBackgroundColor = ContextCompat.getColor(
                                        context,
                                        when (isEditing && !field.immutable) {
                                            true -> R.color.n25
                                            false -> R.color.background_white
                                        }
                                    )
                                }

                                (defaultInputLayout.layoutParams as LinearLayout.LayoutParams).apply {
                                    when (isEditing && !field.immutable) {
                                        // Read mode moves the box down 1 dp and pulls the next
                                        // view up 1 dp, so the total height stays the same while
                                        // the box sits slightly lower.
                                        false -> setMargins(leftMargin, dpToPx(1), rightMargin, dpToPx(-1))
                                        true -> setMargins(leftMargin, 0, rightMargin, 0)
                                    }
                                }.let { layoutParams ->
                                    defaultInputLayout.layoutParams = layoutParams
                                }

                                // The options text is never typed into directly; it is changed
                                // only through the action button listener set below.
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

                                // This has the same value as isEnabled and is kept separate only
                                // for the focus and end-icon checks.
                                val isFocusableAndEnabled = isEditing && !field.immutable && field.type != FieldType.CHECKBOX

                                defaultInputLayout.editText?.let { editText ->
                                    editText.isEnabled = isEnabled

                                    // Field types with ordinals 3 and 4 keep their focus settings
                                    if (field.type.ordinal != 3 && field.type.ordinal != 4) {
                                        editText.isFocusable = isFocusableAndEnabled
                                        editText.isFocusableInTouchMode = isFocusableAndEnabled
                                    }
                                }

                                defaultInputLayout.setEndIconMode(
                                    when (isEditing && isFocusableAndEnabled) {
                                        true -> TextInputLayout.END_ICON_CLEAR_TEXT
                                        false -> TextInputLayout.END_ICON_NONE
                                    }
                                )

                                defaultInputLayout.endIconDrawable = when (isEditing && isFocusableAndEnabled) {
                                    true -> loadDrawable(
                                        defaultInputLayout.context,
                                        R.drawable.ic_close
                                    )

                                    false -> null
                                }

                                readValue.visibility = when (isEditing && !field.immutable && field.type == FieldType.CHECKBOX) {
                                    true -> View.VISIBLE
                                    false -> View.GONE
                                }
                            }
                        }

                        // In read mode, ordinals 6, 7 and 8 turn the end icon into an action: 6
                        // opens a link (kind 4), 8 dials (kind 5), and 7 goes through MultiLambda.
                        if (!isEditing) {
                            // Dispatch on the field type's ordinal
                            when (field.type.ordinal) {
                                6 -> {
                                    readEndIcon.visibility = View.VISIBLE
                                    readEndIcon.setOnClickListener(
                                        FieldClickListener(
                                            2,
                                            fragment,
                                            field,
                                            ContactDetailsCallback2(fragment, 4)
                                        )
                                    )
                                }

                                7 -> {
                                    readEndIcon.visibility = View.VISIBLE
                                    readEndIcon.setOnClickListener(FieldClickListener(2, fragment, field, MultiLambda(15, fragment, field)))
                                }

                                8 -> {
                                    readEndIcon.visibility = View.VISIBLE
                                    readEndIcon.setOnClickListener(FieldClickListener(2, fragment, field, ContactDetailsCallback2(fragment, 5)))
                                }

                                else -> {
                                    // The field is in read mode here, so this always makes the
                                    // icon visible.
                                    readEndIcon.isVisible = !isEditing
                                }
                            }
                        } else if (field.type != FieldType.OPTIONS) {
                            // In edit mode the icon is hidden for every type except options, which
                            // needs it to open the picker.
                            readEndIcon.isVisible = !isEditing
                        } else {
                            readEndIcon.visibility = View.VISIBLE
                        }
                    }
                }
            }

            1 -> {
                // A null contact falls back to Contact.EMPTY, so defaultSelection is never null
                // and later fieldValue lookups are safe to call.
                val contact = (p1 as Contact?) ?: Contact.EMPTY
                fragment.defaultSelection = contact
                fragment.getViewModel().loadSections()?.forEach { section ->
                    fragment.sectionLayouts[section.key]?.let { layout ->
                        layout.findViewById<TextView>(R.id.contactDetailsSectionTitle)?.let { title ->
                            val translations = fragment.getTranslations()
                            // Locale.US keeps the uppercasing the same on every device. For
                            // example, in a Turkish locale "i" would otherwise become a dotted
                            // capital and miss the key.
                            title.text = translations.translate("MODULE.PROFILE.GROUP." + section.key.uppercase(Locale.US))
                        }

                        val inputFields = section.details
                        // Visibility is decided here from the live editing flag, because kind 0
                        // may not run after a new contact arrives.
                        layout.isVisible = fragment.getViewModel().isEditing.value == true ||
                            inputFields.map { fragment.defaultSelection.fieldValue(it.key) }.any { !it.isNullOrBlank() }
                    }

                    section.details.forEach { field ->
                        val binding = fragment.fieldBindings[field.key] ?: return@forEach
                        binding.fieldContainer.isVisible = field.visible

                        // Dispatch on the field type's ordinal
                        when (field.type.ordinal) {
                            1 -> {
                                // These numbers are android.text.InputType values: 131073 is a
                                // multi-line text class (1 | 0x20000), 208 is a web URI, 32 is an
                                // email address, 3 is a phone number and 1 is plain text.
                                fragment.bindField(field, binding, 131073)
                                binding.actionButton.setOnClickListener(
                                    AppClickListener(
                                        10,
                                        field,
                                        fragment
                                    )
                                )
                            }

                            2 -> fragment.bindField(field, binding, 131073)
                            5 -> {
                                val input = binding.inputLayout
                                input.visibility = View.VISIBLE
                                val value = field.value
                                val key = field.key
                                input.editText?.let { editText ->
                                    val translations = fragment.getTranslations()
                                    // Lookup keys look like "USER.VALUES.<KEY>.<VALUE>", all in
                                    // upper case. If there is no translation, the text is set to
                                    // null.
                                    val translationKey = "USER.VALUES.$key.$value".uppercase(Locale.US)
                                    val map = translations.translations.value
                                    editText.setText(map?.get(translationKey))
                                }
                                // The raw value is kept in the tag, separate from the translated
                                // text on screen, so it can be read back later.
                                input.editText?.tag = value
                                input.hint = fragment.getTranslations().translate("USER.$key".uppercase(Locale.US))
                            }

                            6 -> fragment.bindField(field, binding, 208)
                            7 -> fragment.bindField(field, binding, 32)
                            8 -> fragment.bindField(field, binding, 3)
                            else -> fragment.bindField(field, binding, 1)
                        }
                    }
                }
            }

            2 -> {
                val discard = p1 as Boolean
                // Nothing happens unless edit mode is active and a discard was requested.
                when (fragment.getViewModel().isEditing.value == true && discard) {
                    true -> {
                        val model = fragment.getViewModel()
                        val map = fragment.collectFieldValues()
                        // Edit mode is closed silently only when no field, form value or pending
                        // action differs from the stored contact. Any difference asks for
                        // confirmation first.
                        when (model.prepareFormValues(map).isEmpty() &&
                            model.buildFieldValues(map).isEmpty() &&
                            model.contact.value?.action == model.pendingAction.value
                        ) {
                            true -> {
                                fragment.view?.let { hideKeyboard(it) }
                                fragment.getViewModel().isEditing.j(false)
                                fragment.getViewModel().showEditActions.j(false)
                            }

                            false -> {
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
                // Finds the first input that reports an error flag (v0.q). If there is one, it
                // gets focus and the save is skipped.
                val inputField = fragment.fieldBindings.values.firstNotNullOfOrNull { binding ->
                    binding.inputLayout.takeIf { it?.v0?.q == true }
                }
                when (inputField) {
                    null -> {
                        val values = fragment.collectFieldValues()
                        fragment.getViewModel().run {
                            isLoading.m(true)
                            val actionChanged = contact.value?.action != pendingAction.value
                            val resultChanged = contact.value?.result != pendingResult.value
                            val action = pendingAction.value
                            val result = pendingResult.value
                            val changedValues = buildFieldValues(values)
                            val formValues = prepareFormValues(values)
                            // If nothing changed, edit mode is left without any network call, and
                            // loading is cleared again.
                            if (changedValues.isEmpty() && formValues.isEmpty() && !actionChanged && !resultChanged) {
                                isEditing.j(false)
                                isLoading.m(false)
                            } else {
                                val request = UpdateUserRequest(
                                    firstName = formValues["firstName"],
                                    lastName = formValues["lastName"],
                                    email = formValues["email"],
                                    properties = changedValues
                                )

                                // When only the action or result changed, a completed no-op stands
                                // in for the network calls, so the chain below still runs.
                                val single = if (formValues.isEmpty() && changedValues.isEmpty()) {
                                    xo.p_2.c(Unit)
                                } else {
                                    val accountUID = sharedPrefsStorage.getUserId()
                                    val api = updateUserInteractor.api
                                    // The name is sent only when firstName is non-blank. A blank
                                    // first name skips the update, even if lastName changed.
                                    val r1 = when (request.firstName.isNullOrBlank()) {
                                        false -> api.updateUserByPut(
                                            accountUID,
                                            "name",
                                            mapOf(
                                                "firstName" to request.firstName,
                                                "lastName" to request.lastName
                                            )
                                        )

                                        true -> xo.p_2.c(Response.success(ContactResponse()))
                                    }
                                    val r2 = when (request.email.isNullOrBlank()) {
                                        false -> np.c_2(
                                            api.updateUserByPost(
                                                accountUID,
                                                "email",
                                                mapOf("email" to request.email)
                                            ),
                                            TimeUnit.SECONDS,
                                            xp.e_2.b
                                        )

                                        // Each skipped request is replaced by an already
                                        // successful response, so the zip below always gets three
                                        // sources.
                                        true -> xo.p_2.c(Response.success<Void>(null))
                                    }
                                    val r3 = when {
                                        request.properties.isEmpty() -> xo.p_2.c(Response.success<Void>(null))
                                        else -> np.c_2(
                                            api.updateUserByPost(
                                                accountUID,
                                                "profile/fields",
                                                request.properties
                                            ),
                                            TimeUnit.SECONDS,
                                            xp.e_2.b
                                        )
                                    }
                                    xo.p_2.h(
                                        r3,
                                        r2,
                                        r1,
                                        ZipFunction(
                                            8
                                        )
                                    )
                                }

                                // The action and result updates are chained after the field saves,
                                // in that order, and each one is applied only when its flag says
                                // it changed.
                                val actionUpdate = np.k_2(
                                    single,
                                    FunctionAdapter(15, ActionChangeFunction(this, actionChanged, action)),
                                    0
                                )
                                val resultUpdate = np.k_2(
                                    actionUpdate,
                                    ResultChangeFunction(this, resultChanged, result),
                                    0
                                )
                                val finished = np.e_2(resultUpdate, ViewModelAction(this, 0), 0)
                                val observer = np.j_2(
                                    2,
                                    SuccessHandler(this, 0),
                                    ConsumerAdapter(3, ViewModelFunction(this, 5))
                                )
                                finished.e(observer)
                                // Registering the observer lets the view model dispose of it and
                                // cancel the request when it is cleared.
                                addDisposable(disposables, observer)
                            }
                        }
                    }

                    else -> inputField.requestFocus()
                }
            }

            4 -> {
                val url = p1 as String
                fragment.getActivityHelper().run {
                    val fullUrl = when {
                        url.startsWith("https://") || url.startsWith("http://") -> url
                        else -> "https://$url"
                    }.toUri()
                    // The request code 500 identifies this launch if a result comes back.
                    activity.startActivityForResult(Intent(Intent.ACTION_VIEW, fullUrl), 500)
                }
            }

            else -> {
                // Any kind not handled above is treated as a phone number. The number is formatted
                // by the view model before an app chooser is shown.
                val phone = p1 as String
                fragment.getActivityHelper().run {
                    dial(
                        fragment.getViewModel().formatPhoneNumber(phone),
                        fragment.resources.getString(R.string.shared_choose_app)
                    )
                }
            }
        }
    }
}

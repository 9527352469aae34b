package app.contactdetails

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.chat.model.Contact
import app.views.bind.hideKeyboard
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.beats.engage.android.R
import java.util.Locale

/**
 * What the profile fields fragment does with its view model's values, by [kind]: 0 the edit mode
 * (inputs open or read only), 1 the shown contact (fills the fields), 2 a request to leave edit
 * mode (asks first when something was changed), 3 a request to save the changes.
 */
class ContactDetailsObserver(private val fragment: ContactDetailsFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> applyEditMode(value as Boolean? ?: false)
            1 -> bindContact(value as Contact?)
            2 -> if (value == true) leaveEditMode()
            3 -> if (value == true) save()
        }
    }

    private fun valueOf(key: String): String? = fragment.defaultSelection.getFieldValue(key)

    private fun applyEditMode(isEditing: Boolean) {
        fragment.viewModel.loadSections()?.forEach { section ->
            fragment.sectionLayouts[section.key]?.isVisible =
                isEditing || section.details.any { !valueOf(it.key).isNullOrBlank() }
            section.details.forEach { field ->
                val binding = fragment.fieldBindings[field.key] ?: return@forEach
                val editable = isEditing && !field.immutable
                binding.root.isVisible = editable || !valueOf(field.key).isNullOrBlank()
                binding.inputLayout.editText?.let { editText ->
                    val textEditable = editable && field.type != DetailsType.BOOLEAN
                    editText.isEnabled = textEditable
                    editText.isFocusable = textEditable
                    editText.isFocusableInTouchMode = textEditable
                }
                binding.inputLayout.endIconMode =
                    if (editable && field.type != DetailsType.BOOLEAN) TextInputLayout.END_ICON_CLEAR_TEXT else TextInputLayout.END_ICON_NONE
                binding.switchView.isVisible = editable && field.type == DetailsType.BOOLEAN
                if (field.type == DetailsType.OPTIONS) {
                    // An option is picked from the field's list, never typed.
                    binding.inputLayout.editText?.let { editText ->
                        editText.isFocusable = false
                        editText.isFocusableInTouchMode = false
                        if (editable) {
                            editText.setOnClickListener { pickOption(field, binding.inputLayout) }
                        } else {
                            editText.setOnClickListener(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Offers the options of [field]; the picked one's label is shown in [inputLayout] and its value
     * kept in the tag (see [TextFieldPicker]).
     */
    private fun pickOption(field: DetailsInfo, inputLayout: TextInputLayout) {
        val options = field.options.orEmpty().entries.map { it.key.toString() to it.value?.toString() }
        if (options.isEmpty()) return
        val translations = fragment.translationSource.translations.value
        val labels = options.map { (value, label) ->
            translations?.get("USER.VALUES.${field.key}.$value".uppercase(Locale.US)) as String? ?: label ?: value
        }.toTypedArray()
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(inputLayout.hint)
            .setItems(labels, TextFieldPicker(inputLayout, labels, options.map { it.first }))
            .show()
    }

    private fun bindContact(contact: Contact?) {
        fragment.defaultSelection = contact ?: Contact.EMPTY
        val isEditing = fragment.viewModel.isEditing.value == true
        fragment.viewModel.loadSections()?.forEach { section ->
            fragment.sectionLayouts[section.key]?.let { layout ->
                layout.findViewById<android.widget.TextView>(R.id.contactDetailsSectionTitle)?.text =
                    fragment.translationSource.translate("MODULE.PROFILE.GROUP." + section.key.uppercase(Locale.US))
                layout.isVisible = isEditing || section.details.any { !valueOf(it.key).isNullOrBlank() }
            }
            section.details.forEach { field ->
                val binding = fragment.fieldBindings[field.key] ?: return@forEach
                binding.root.isVisible = field.visible
                when (field.type) {
                    DetailsType.OPTIONS -> {
                        val input = binding.inputLayout
                        input.isVisible = true
                        // The shown text is the option's label; the raw value stays in the tag.
                        val label = fragment.translationSource.translations.value
                            ?.get("USER.VALUES.${field.key}.${field.value}".uppercase(Locale.US))
                        input.editText?.setText(label ?: field.value)
                        input.editText?.tag = field.value
                        input.hint = fragment.translationSource.translate("USER.${field.key}".uppercase(Locale.US))
                    }
                    DetailsType.EMAIL -> fragment.bindField(field, binding, android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    DetailsType.PHONE -> fragment.bindField(field, binding, android.text.InputType.TYPE_CLASS_PHONE)
                    DetailsType.LINK -> fragment.bindField(field, binding, android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_URI)
                    DetailsType.TEXT -> fragment.bindField(field, binding, android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    else -> fragment.bindField(field, binding, android.text.InputType.TYPE_CLASS_TEXT)
                }
            }
        }
        applyEditMode(isEditing)
    }

    private fun stopEditing() {
        fragment.view?.hideKeyboard()
        (fragment.viewModel.isEditing as MutableLiveData<Boolean>).value = false
        // Images picked but not saved are dropped with the other changes.
        fragment.viewModel.pendingAction.value = null
        fragment.viewModel.pendingResult.value = null
    }

    private fun leaveEditMode() {
        val model = fragment.viewModel
        if (model.isEditing.value != true) return
        val values = fragment.buildFieldValues()
        if (model.prepareFormValues(values).isEmpty() && model.buildFieldValues(values).isEmpty() && !model.hasPendingImages()) {
            stopEditing()
        } else {
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.contact_discard_changes_confirmation_title)
                .setMessage(R.string.contact_discard_changes_confirmation_subtitle)
                .setPositiveButton(R.string.shared_yes) { _, _ -> stopEditing() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    private fun save() {
        // A field that shows an input error gets the focus, and nothing is saved.
        val invalid = fragment.fieldBindings.values.firstOrNull { it.inputLayout.error != null }
        if (invalid != null) {
            invalid.inputLayout.requestFocus()
            return
        }
        val model = fragment.viewModel
        val values = fragment.buildFieldValues()
        val formValues = model.prepareFormValues(values)
        val fieldValues = model.buildFieldValues(values)
        if (formValues.isEmpty() && fieldValues.isEmpty() && !model.hasPendingImages()) {
            stopEditing()
        } else {
            fragment.view?.hideKeyboard()
            model.saveProfile(formValues, fieldValues)
        }
    }
}

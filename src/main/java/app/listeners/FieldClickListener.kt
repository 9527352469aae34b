package app.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.contactdetails.ContactDetailsFragment
import app.contactdetails.DetailsInfo
import app.contactdetails.TextFieldPicker
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

/**
 * The end button of a profile field's row, by [kind]: 1 offers the options of the field
 * ([first]) in a list, the picked one's label shown in the input layout ([third]) and its value
 * kept in the tag; 2 hands the shown value of the field ([second]) to the action [third].
 */
class FieldClickListener(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val field = first as DetailsInfo
                val fragment = second as ContactDetailsFragment
                val inputLayout = third as TextInputLayout
                val options = field.options.orEmpty().entries.map { it.key.toString() to it.value?.toString() }
                if (options.isEmpty()) return
                val translations = fragment.translationSource.translations.value
                val labels = options.map { (value, label) ->
                    translations?.get("USER.VALUES.${field.key}.$value".uppercase(Locale.US)) ?: label ?: value
                }.toTypedArray()
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(inputLayout.hint)
                    .setItems(labels, TextFieldPicker(inputLayout, labels, options.map { it.first }))
                    .show()
            }
            else -> {
                val fragment = first as ContactDetailsFragment
                val field = second as DetailsInfo
                val value = fragment.defaultSelection.getFieldValue(field.key)
                if (!value.isNullOrBlank()) (third as (Any?) -> Any?).invoke(value)
            }
        }
    }
}

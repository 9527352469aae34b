/*
 * Shows a contact's details as one vertical block per section, each with a spacer or divider, a
 * header and one inflated row per field. It also reads the edited values back out. onViewCreated
 * builds the rows from the view model's sections, stores each row binding by field key, and then
 * registers observers for editing, contact, refresh and event updates. bindField fills a single
 * row according to its field type. buildFieldValues turns every stored row into a key-to-string
 * map, so it depends on the bindings made in onViewCreated.
 */
package app.contactdetails

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ContactFieldBinding
import com.quaranix.messenger.android.databinding.FragmentContactDetailsBinding
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import app.analytics.AppUtils
import app.inject.InjectableFragment
import app.chat.model.Contact
import translations.TranslationSource
import app.views.bind.viewBinding
import java.util.Locale

class ContactDetailsFragment : InjectableFragment(
    R.layout.fragment_contact_details,
    7
) {

    private val binding by viewBinding(FragmentContactDetailsBinding::bind)

    /**
     * One supplier class, picked by index, resolves each holder lazily. The getters below cast its
     * result, so a value of the wrong type fails on first access.
     */
    private val viewModelHolder = lazy(ContactDetailsSupplier2(this, 0))
    private val translationSourceHolder = lazy(ContactDetailsSupplier2(this, 1))
    private val fieldFactoryHolder = lazy(ContactDetailsSupplier2(this, 2))
    /**
     * Keyed by section key and field key, and refilled on each view creation.
     */
    val sectionLayouts = mutableMapOf<String, LinearLayout>()
    val fieldBindings = mutableMapOf<String, ContactFieldBinding>()
    var defaultSelection: Contact = Contact.EMPTY

    val translationSource: TranslationSource
        get() = translationSourceHolder.value as TranslationSource

    val viewModel: ContactDetailsViewModel
        get() = viewModelHolder.value as ContactDetailsViewModel

    private val fieldFactory: ContactFieldBindingFactory
        get() = fieldFactoryHolder.value as ContactFieldBindingFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host shows this page: its edit action follows the profile tab.
        (activity as? blog.AppKeyChangedListener)?.onAppKeyChanged(app.inject.AppKey.USER_PROFILE)
        val container = binding.fieldsLayout
        // Clearing drops rows from an earlier view, so a recreated view never reads stale
        // bindings.
        sectionLayouts.clear()
        fieldBindings.clear()

        // Stays true until a section has added at least one field
        var isFirstSection = true
        // A null section list leaves the container empty.
        viewModel.loadSections()?.forEach { section ->
            val sectionLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            // Sections before the first one that adds a field get a top margin, and every later
            // section starts with a divider. An empty first section therefore gives the next one a
            // margin too.
            if (isFirstSection) {
                sectionLayout.addView(
                    layoutInflater.inflate(
                        R.layout.view_margin_16,
                        container,
                        false
                    )
                )
            } else {
                sectionLayout.addView(
                    layoutInflater.inflate(
                        R.layout.view_divider,
                        container,
                        false
                    )
                )
            }

            sectionLayout.addView(
                layoutInflater.inflate(
                    R.layout.view_contact_details_section_header,
                    container,
                    false
                )
            )

            section.details.forEach { info ->
                val binding = ContactFieldBinding.inflate(layoutInflater, container, false)

                this.fieldBindings[info.key] = binding
                // The id is the field key's hash with fixed bits ORed in, so the same key gives
                // the same id on every view creation.
                binding.valueView.id = info.key.hashCode() or 0x1a90000

                val touchListener = FieldRowTouchListener()
                binding.root.setOnTouchListener(touchListener)

                sectionLayout.addView(binding.root)
                isFirstSection = false
            }
            container.addView(sectionLayout)
            sectionLayouts[section.key] = sectionLayout
        }

        // The observers are registered only after every row is stored, and they are tied to the
        // view's lifecycle.
        viewModel
            .isEditing
            .observe(viewLifecycleOwner, ContactDetailsObserver(this, 0))

        viewModel
            .contact
            .observe(viewLifecycleOwner, ContactDetailsObserver(this, 1))

        viewModel
            .isRefreshing
            .observe(viewLifecycleOwner, ContactDetailsObserver(this, 2))

        viewModel
            .events
            .observe(viewLifecycleOwner, ContactDetailsObserver(this, 3))
    }

    /**
     * Reads each stored row in priority order. A visible switch gives "true" or "false", and an
     * edit text's tag wins over its text. Otherwise the trimmed text is used, with date-time
     * fields reformatted. A row without an edit text yields an empty string.
     */
    fun buildFieldValues(): Map<String, String> {
        return fieldBindings.entries.map { entry ->
            val value = when {
                entry.value.switchView.visibility == View.VISIBLE -> entry.value.switchView.isChecked.toString()
                entry.value.inputLayout.editText?.tag != null -> {
                    entry.value.inputLayout.editText?.tag.toString()
                }
                else -> {
                    entry.value.inputLayout.editText?.run {
                        val fieldValue = if (inputType == android.text.InputType.TYPE_CLASS_DATETIME) {
                            if (text.isNullOrEmpty()) {
                                ""
                            } else {
                                // ISO-parsed text is written with the date formatter. If that
                                // throws, the local parser and time formatter are tried, and a
                                // failure there leaves the method as an exception.
                                try {
                                    val date = AppUtils.isoParser.parse(text.toString())!!
                                    val formated = AppUtils.dateFormatter.format(date.time)
                                    formated
                                } catch (e: Exception) {
                                    val date = AppUtils.localParser.parse(text.toString())!!
                                    val formated = AppUtils.timeFormatter.format(date.time)
                                    formated
                                }
                            }
                        } else {
                            text.toString()
                        }
                        fieldValue.trim()
                    } ?: ""
                }
            }
            entry.key to value
        }.toMap()
    }

    /**
     * Makes the row's input visible and fills it for the field type. The caller's inputType is
     * applied only in the default branch.
     */
    fun bindField(
        info: DetailsInfo,
        binding: ContactFieldBinding,
        inputType: Int
    ) {
        val inputLayout = binding.inputLayout
        inputLayout.visibility = View.VISIBLE

        val translations = translationSource.translations.value
        // The hint is the translation under "USER." plus the upper-cased key, so the key email
        // looks up USER.EMAIL. It falls back to the raw key when the translations or the entry are
        // missing.
        inputLayout.hint =
            (translations as Map<*, *>?)?.get("USER.${info.key.uppercase(Locale.US)}") as String?
                ?: info.key

        when (info.type) {
            // Only "true", ignoring case, checks the switch. The edit text shows the switch's on
            // or off label, and the listener keeps that label in step.
            ContactDetailsCells.BOOLEAN -> {
                val boolValue = info.value.toBoolean()
                binding.switchView.isChecked = boolValue
                inputLayout.editText?.setText(
                    if (binding.switchView.isChecked)
                        binding.switchView.textOn
                    else
                        binding.switchView.textOff
                )
                binding.switchView.setOnCheckedChangeListener(
                    SwitchTextUpdater(
                        inputLayout,
                        binding.switchView
                    )
                )
            }
            // Date-time and date fields differ only in the flag passed to setDateTimeInput.
            ContactDetailsCells.DATE_TIME -> {
                inputLayout.editText?.let { editText ->
                    AppUtils.setDateTimeInput(editText, true)
                    editText.setText(AppUtils.format(info.value))
                }
            }
            ContactDetailsCells.DATE -> {
                inputLayout.editText?.let { editText ->
                    AppUtils.setDateTimeInput(editText, false)
                    editText.setText(AppUtils.format(info.value))
                }
            }
            else -> {
                // The text is set before the watcher is added, so the watcher does not fire for
                // the initial value.
                inputLayout.editText?.setText(info.value)

                val watcher = fieldFactory.createField(info.type, inputLayout)
                inputLayout.editText?.addTextChangedListener(watcher)

                inputLayout.editText?.inputType = inputType
            }
        }
    }

}

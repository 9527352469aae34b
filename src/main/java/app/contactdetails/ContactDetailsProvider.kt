package app.contactdetails

import androidx.lifecycle.ViewModelProvider
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import translations.TranslationSource

/**
 * Builds what the profile fields fragment works with, by [kind]: 0 the screen's view model (the
 * activity's), 1 the server texts of the field labels, 2 the field input factory.
 */
class ContactDetailsProvider(private val fragment: ContactDetailsFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> ViewModelProvider(fragment.requireActivity())[ContactDetailsViewModel::class.java]
        1 -> TranslationSource(fragment.viewModel.translationsRepository)
        else -> ContactFieldBindingFactory(fragment)
    }
}

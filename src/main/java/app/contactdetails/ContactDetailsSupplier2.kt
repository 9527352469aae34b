package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

class ContactDetailsSupplier2(
    private val fragment: ContactDetailsFragment,
    private val index: Int
) : () -> Any? {
    // The index selects which value of the host activity is supplied to the fragment
    override fun invoke(): Any? = when (index) {
        // Each branch throws if the fragment is detached or hosted by another activity type.
        0 -> (fragment.requireActivity() as ContactDetailsActivity).viewModel
        1 -> (fragment.requireActivity() as ContactDetailsActivity).translationProvider
        else -> (fragment.requireActivity() as ContactDetailsActivity).detailsModel
    }
}

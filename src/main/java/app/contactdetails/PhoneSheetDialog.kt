/*
 * Bottom sheet that lists phoneNumbers through a PhoneAdapter. The sheet passes itself to the
 * adapter as the StringCallback, so a tapped number goes first to the activity and then the sheet
 * closes.
 */
package app.contactdetails

import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.databinding.PhoneSheetBinding
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PhoneSheetDialog(private val phoneClickListener: ContactDetailsActivity) :
        BottomSheetDialogFragment(), StringCallback {

    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created. A null value
     * gives an empty list.
     */
    var phoneNumbers: List<String>? = ArrayList()

    override fun onItemSelected(phone: String) {
        phoneClickListener.onItemSelected(phone)
        // Dismissal comes after the activity has handled the number, so the selection is passed on
        // before the sheet closes.
        this.dialog?.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val binding = PhoneSheetBinding.inflate(this.layoutInflater, null, false)
        val adapter = PhoneAdapter(this)

        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
        }

        // The adapter's list is cleared, refilled with a copy of phoneNumbers and then notified,
        // so rows are drawn from the new contents.
        synchronized(adapter) {
            adapter.phoneNumbers.clear()
            this@PhoneSheetDialog.phoneNumbers?.let { adapter.phoneNumbers.addAll(it) }
            adapter.notifyDataSetChanged()
        }

        binding.closeButton.setOnClickListener {
            dialog.dismiss()
        }

        // The inflated layout becomes the content of the dialog made by the superclass.
        dialog.setContentView(binding.root)
        return dialog
    }
}

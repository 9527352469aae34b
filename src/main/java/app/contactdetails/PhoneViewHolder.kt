package app.contactdetails

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.PhoneItemBinding

/**
 * Holds one phone row's binding and the listener its click handler calls.
 */
class PhoneViewHolder(val binding: PhoneItemBinding, val phoneClickListener: StringCallback) : RecyclerView.ViewHolder(binding.root)

/*
 * Shows phoneNumbers as rows. A tap on a row's text hands that number to the listener given at
 * construction.
 */
package app.contactdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.PhoneItemBinding

class PhoneAdapter(private val phoneClickListener: StringCallback) : RecyclerView.Adapter<PhoneViewHolder>() {

    /**
     * Callers fill this list directly and must call a notify method afterwards.
     */
    val phoneNumbers = ArrayList<String>()

    init {
        this.setHasStableIds(true)
    }

    override fun getItemCount(): Int = this.phoneNumbers.size

    /**
     * The id is the position, so ids stay stable only while the list keeps its order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: PhoneViewHolder, position: Int) {
        val phone = this.phoneNumbers[position]
        holder.binding.phoneText.text = phone

        holder.binding.phoneText.setOnClickListener {
            // The listener comes from the holder, which holds the adapter's own listener.
            holder.phoneClickListener.onItemSelected(phone)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PhoneViewHolder(PhoneItemBinding.inflate(inflater, parent, false), this.phoneClickListener)
    }
}

/*
 * Holds the item-file binding plus the navigator that kind-0 clicks use to open file details.
 */
package app.attachments

import app.base2.AppNavigator
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.ItemFileBinding

class FileViewHolder(val binding: ItemFileBinding, val navigator: AppNavigator) :
    RecyclerView.ViewHolder(binding.root) {

}

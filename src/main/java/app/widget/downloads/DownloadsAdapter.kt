package app.widget.downloads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.AppNavigator
import com.quaranix.messenger.android.databinding.AdapterItemDownloadsBinding
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import fileDetails.FileData

/**
 * The files of a downloads widget, one row each by its title or name; [items] is filled by the
 * owner. A tap opens the file's details.
 */
class DownloadsAdapter(val navigator: AppNavigator) : RecyclerView.Adapter<DownloadsAdapter.FileRow>() {
    val items = ArrayList<WidgetAppResponse>()

    class FileRow(val binding: AdapterItemDownloadsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FileRow(AdapterItemDownloadsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FileRow, position: Int) {
        val file = items[position]
        val name = file.title ?: file.name
        holder.binding.attachmentDocs.show(Attachment(file.id, file.id, null, name, null, downloadUrl = null)) {
            navigator.openFileDetails(FileData(file.id, null, file.senderId, name))
        }
    }
}

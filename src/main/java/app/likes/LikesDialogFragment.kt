package app.likes

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Sender
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.likes.ReactionsViewModel

/**
 * The list of who likes a target (its type value and id), from the likes view model: the stored
 * likers are shown at once, and loaded anew from the server while the dialog is open.
 */
class LikesDialogFragment : DialogFragment() {

    private val adapter = LikersAdapter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The first commit's likes view model: its target is the dialog's arguments; it loads the
        // likers anew when made, and its list shows the stored ones.
        val viewModel = ViewModelProvider(viewModelStore, requireActivity().defaultViewModelProviderFactory, defaultViewModelCreationExtras)[ReactionsViewModel::class.java]
        viewModel.reactionsPagedList.observe(this) { adapter.submitList(it) }
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return AlertDialog.Builder(requireContext())
            .setView(list)
            .setNegativeButton(R.string.shared_close, null)
            .create()
    }

    private class LikersAdapter : PagedListAdapter<Sender, RecyclerView.ViewHolder>(DIFF) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            row.setPadding(padding, padding / 2, padding, padding / 2)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position)?.displayName.orEmpty()
        }
    }

    companion object {
        private const val KEY_TYPE = "key_type"
        private const val KEY_ID = "key_id"

        private val DIFF = object : DiffUtil.ItemCallback<Sender>() {
            override fun areItemsTheSame(oldItem: Sender, newItem: Sender): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Sender, newItem: Sender): Boolean = oldItem == newItem
        }

        /** The dialog for the likers of target [id] of type [targetType] (a TargetTypeEnum value). */
        fun newInstance(targetType: String, id: String): LikesDialogFragment {
            val fragment = LikesDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_TYPE, targetType)
                putString(KEY_ID, id)
            }
            return fragment
        }
    }
}

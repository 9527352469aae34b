package app.likes

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Sender
import app.di.AppComponent
import app.prefs.SharedPrefsStorage
import app.repository.LikeRepository
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.chat.model.LikeTarget
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch

/**
 * The list of who likes a target (its type value and id): the stored likers are shown at once, and
 * loaded anew from the server while the dialog is open.
 */
class LikesDialogFragment : DialogFragment() {

    private val adapter = LikersAdapter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val targetType = requireArguments().getString(KEY_TYPE).orEmpty()
        val targetId = requireArguments().getString(KEY_ID).orEmpty()
        val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val repository = LikeRepository(
            component.coyoApiProvider.get() as CoyoApiInterface,
            component.sharedPrefsStorageProvider.get() as SharedPrefsStorage,
            component.coyoMemoryDatabaseProvider.get() as CoyoMemoryDatabase,
        )
        LivePagedListBuilder(repository.getAppLikes(targetId, targetType), PAGE_SIZE).build()
            .observe(this) { adapter.submitList(it) }
        lifecycleScope.launch {
            // Without the server the stored likers stay shown.
            runCatching { repository.refreshLikes(LikeTarget(targetId, targetType)) }
        }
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
        private const val PAGE_SIZE = 20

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

package channeldetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SimpleSQLiteQuery
import app.base2.BaseActivity
import app.chat.model.Contact
import app.di.AppComponent
import app.persistence.dao.ContactDao2
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsListViewModel
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The members of a group chat to keep, add or remove: every colleague who may be written to, the
 * current members picked; a tap picks or drops one. "Save members" (enabled while someone besides
 * the user is picked) sends the change and closes the screen once the server took it.
 */
class ManageGroupChannelContactsBinding : BaseActivity(0) {

    private val viewModel: ManageGroupChannelContactsListViewModel by activityViewModels()
    private val picked = LinkedHashSet<String>()
    private val adapter = PickAdapter()
    private lateinit var saveButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ManageGroupChannelContactsBinding.adapter
        }
        saveButton = Button(context).apply {
            setText(R.string.messaging_manage_members_save)
            setOnClickListener { save() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(saveButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.messaging_add_member)
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            requireActivity().intent.getParcelableArrayListExtra<Contact>("contacts")?.forEach { picked.add(it.id) }
        }
        saveButton.isEnabled = picked.isNotEmpty()
        val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val contacts = component.contactDao2Provider.get() as ContactDao2
        val userId = (component.sharedPrefsStorageProvider.get() as SharedPrefsStorage).getUserId()
        viewLifecycleOwner.lifecycleScope.launch {
            // the active colleagues who may be written to, by name; the signed-in user stays a member
            adapter.contacts = withContext(Dispatchers.IO) {
                val cursor = contacts.database.query(SimpleSQLiteQuery(
                    "SELECT * FROM contact WHERE active = 1 AND hasMessagingPermission = 1 AND id != ? ORDER BY displayName COLLATE NOCASE",
                    arrayOf(userId)))
                cursor.use { c -> generateSequence { if (c.moveToNext()) contacts.read(c) else null }.toList() }
            }
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            saveButton.isEnabled = state != ListState.LOADING && picked.isNotEmpty()
            when (state) {
                ListState.DONE -> activity?.finish()
                ListState.ERROR -> Toast.makeText(requireContext(), R.string.shared_snackbar_unknown_error, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
    }

    private fun save() {
        // a group keeps at least one member besides the user
        if (picked.isEmpty()) return
        val channelId = requireActivity().intent.getStringExtra("channelId") ?: return
        viewModel.updateMembers(channelId, picked.toList())
    }

    private inner class PickAdapter : RecyclerView.Adapter<PickAdapter.Row>() {
        var contacts: List<Contact> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        inner class Row(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int = contacts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
            Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView)

        override fun onBindViewHolder(holder: Row, position: Int) {
            val contact = contacts[position]
            holder.view.text = contact.displayName
            holder.view.isChecked = contact.id in picked
            holder.view.setOnClickListener {
                if (!picked.remove(contact.id)) picked.add(contact.id)
                holder.view.isChecked = contact.id in picked
                saveButton.isEnabled = picked.isNotEmpty() && viewModel.state.value != ListState.LOADING
            }
        }
    }
}

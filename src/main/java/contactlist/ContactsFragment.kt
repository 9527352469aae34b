package contactlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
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
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The colleagues to pick as the members of a new group chat (CreateGroupChannelActivity): a tap
 * picks or drops a colleague; "Continue", enabled once one is picked, opens the group name step
 * ([GroupNameActivity], which creates the chat) with the picked colleagues under "contacts".
 */
class ContactsFragment : BaseActivity(0) {

    private val picked = LinkedHashMap<String, Contact>()
    private val adapter = PickAdapter()
    private lateinit var continueButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ContactsFragment.adapter
        }
        continueButton = Button(context).apply {
            setText(R.string.shared_continue)
            isEnabled = false
            setOnClickListener { openGroupName() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(continueButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.messaging_create_group_channel)
        val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val contacts = component.contactDao2Provider.get() as ContactDao2
        val userId = (component.sharedPrefsStorageProvider.get() as SharedPrefsStorage).getUserId()
        viewLifecycleOwner.lifecycleScope.launch {
            // the active colleagues who may be written to, by name; the signed-in user is a member anyway
            adapter.contacts = withContext(Dispatchers.IO) {
                val cursor = contacts.database.query(SimpleSQLiteQuery(
                    "SELECT * FROM contact WHERE active = 1 AND hasMessagingPermission = 1 AND id != ? ORDER BY displayName COLLATE NOCASE",
                    arrayOf(userId)))
                cursor.use { c -> generateSequence { if (c.moveToNext()) contacts.read(c) else null }.toList() }
            }
        }
    }

    private fun openGroupName() {
        // a group needs members besides the user
        if (picked.isEmpty()) return
        val intent = Intent(requireContext(), GroupNameActivity::class.java)
            .putParcelableArrayListExtra("contacts", ArrayList(picked.values))
        @Suppress("DEPRECATION")
        requireActivity().startActivityForResult(intent, REQUEST_GROUP_NAME)
    }

    /**
     * A result of the group name step: once it ended with the name (back from it), the picking is
     * done, so the picker closes with that result.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_GROUP_NAME && resultCode == Activity.RESULT_OK) {
            activity?.let {
                it.setResult(Activity.RESULT_OK, data)
                it.finish()
            }
        }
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
            holder.view.isChecked = picked.containsKey(contact.id)
            holder.view.setOnClickListener {
                if (picked.remove(contact.id) == null) picked[contact.id] = contact
                holder.view.isChecked = picked.containsKey(contact.id)
                continueButton.isEnabled = picked.isNotEmpty()
            }
        }
    }

    companion object {
        private const val REQUEST_GROUP_NAME = 301
    }
}

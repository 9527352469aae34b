package contactlist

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
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The colleagues who may be written to (active, with messaging, but the signed-in user), by name,
 * above one button ([buttonText], [onButtonClicked]): a tap picks or drops a colleague ([picked],
 * by id); the button can be tapped while [canContinue].
 */
abstract class ContactPickerFragment : BaseActivity(0) {

    protected val picked = LinkedHashMap<String, Contact>()
    private val adapter = PickAdapter()
    protected lateinit var button: Button

    protected abstract val buttonText: Int

    protected abstract fun onButtonClicked()

    protected open fun canContinue(): Boolean = picked.isNotEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ContactPickerFragment.adapter
        }
        button = Button(context).apply {
            setText(buttonText)
            isEnabled = false
            setOnClickListener { onButtonClicked() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val contacts = component.contactDao2Provider.get() as ContactDao2
        val userId = (component.sharedPrefsStorageProvider.get() as SharedPrefsStorage).getUserId()
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.contacts = withContext(Dispatchers.IO) {
                val cursor = contacts.database.query(SimpleSQLiteQuery(
                    "SELECT * FROM contact WHERE active = 1 AND hasMessagingPermission = 1 AND id != ? ORDER BY displayName COLLATE NOCASE",
                    arrayOf(userId)))
                cursor.use { c -> generateSequence { if (c.moveToNext()) contacts.read(c) else null }.toList() }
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
                button.isEnabled = canContinue()
            }
        }
    }
}

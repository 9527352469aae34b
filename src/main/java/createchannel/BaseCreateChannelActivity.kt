/*
 * Hosts a contacts fragment whose concrete type each subclass picks by implementing
 * createContactsFragment. On create, it reuses a fragment already registered under a fixed tag, or
 * else builds one, adds it to the list container and requests focus for its view once the
 * transaction commits. Back presses go to the fragment first and reach the default handling only
 * when the fragment does not claim them.
 */
package createchannel

import android.os.Bundle
import androidx.annotation.LayoutRes
import app.ui.BaseActivity
import com.quaranix.beats.engage.android.R
import contacts.ContactsFragment
import databinding.ActivityCreateChannelBinding

abstract class BaseCreateChannelActivity<F : ContactsFragment>(@LayoutRes layout: Int) : BaseActivity(layout) {

    /**
     * Assigned in onCreate, so onBackPressed relies on onCreate having run first.
     */
    lateinit var contactsFragment: F

    companion object {
        const val RQ_AVATAR = 0X0
        private const val TAG_CONTACTS = "tag_contacts_fragment"
    }

    abstract fun createContactsFragment(): F

    /**
     * A true result from hasCustomBackHandling consumes the press, so the activity stays open.
     */
    final override fun onBackPressed() {
        if (!contactsFragment.hasCustomBackHandling())
            super.onBackPressed()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.let {
            // The fragment found by tag is assumed to be of type F; a different fragment under
            // that tag would only fail when it is used as F.
            @Suppress("UNCHECKED_CAST")
            contactsFragment = (it.findFragmentByTag(TAG_CONTACTS)
                    ?: createContactsFragment().also { createContactsFragment ->
                        it.beginTransaction()
                                .add(R.id.create_channel_contact_list_fragment_container, createContactsFragment, TAG_CONTACTS)
                                .runOnCommit { createContactsFragment.view?.requestFocus() }
                                .commit()
                    }) as F
        }

        // commit() only schedules the transaction, so it runs after this content view is set.
        val binding = ActivityCreateChannelBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

    }

}

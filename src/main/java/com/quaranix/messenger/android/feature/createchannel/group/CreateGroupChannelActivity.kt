/*
 * This variant of the contact selection screen supplies a ContactsFragment. It hands every
 * activity result to that fragment after the base class has handled it.
 */
package com.quaranix.messenger.android.feature.createchannel.group

import android.content.Intent
import app.base2.BaseActivity
import contactlist.ContactsFragment
import contactselection.ContactSelectionActivity

class CreateGroupChannelActivity : ContactSelectionActivity(1) {
    override fun createContactsFragment(): BaseActivity {
        return ContactsFragment()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first. The cast that follows throws if
        // contactsFragment holds anything other than a ContactsFragment.
        super.onActivityResult(requestCode, resultCode, data)
        (contactsFragment as ContactsFragment).handleResult(requestCode,resultCode,data)
    }
}

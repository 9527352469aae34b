/*
 * Gives this BaseActivity a new CreateChannelContactsFragment as its entire content.
 */
package com.quaranix.messenger.android.feature.createchannel.single

import activity.BaseActivity
import androidx.fragment.app.Fragment
import createchannel.contacts.CreateChannelContactsFragment

class CreateChannelActivity : BaseActivity(2) {

    override fun createContent(): Fragment = CreateChannelContactsFragment()

}

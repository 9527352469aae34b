package com.quaranix.messenger.android.feature.channel.details.group

import app.base2.BaseActivity
import channeldetails.ManageContactsActivity
import channeldetails.ManageGroupChannelContactsFragment

class ManageGroupChannelContactsActivity : ManageContactsActivity(0) {

    /**
     * The content shown by this activity is a ManageGroupChannelContactsFragment.
     */
    override fun createContent(): BaseActivity =
        ManageGroupChannelContactsFragment()

}

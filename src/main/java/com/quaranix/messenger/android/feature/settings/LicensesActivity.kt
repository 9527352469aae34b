package com.quaranix.messenger.android.feature.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityLicensesBinding
import app.views.bind.viewBinding

/**
 * The settings' licenses screen: the open source libraries the app is built on, each with its
 * licence (the list is the string array open_source_licenses).
 */
class LicensesActivity : AppCompatActivity(R.layout.activity_licenses) {

    private val binding by viewBinding(ActivityLicensesBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.licensesText.text = resources.getStringArray(R.array.open_source_licenses).joinToString("\n\n")
    }
}

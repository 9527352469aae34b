/*
 * A screen whose one button opens this app's own store listing. The store app is tried first
 * through the market scheme, and the listing's web page, built from a string resource, is the
 * fallback. Other screens start it with the intent from the companion factory.
 */
package com.quaranix.messenger.android.feature.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.BaseActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityEnforceAppUpdateBinding
import app.views.bind.viewBinding

class EnforceAppUpdateActivity :
  BaseActivity(R.layout.activity_enforce_app_update) {

  private val binding by viewBinding(ActivityEnforceAppUpdateBinding::bind)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding.actionButton.setOnClickListener {
        launchPlayStore()
    }
  }

  private fun launchPlayStore() {
    val uri = Uri.parse("market://details?id=$packageName")
    try {
      startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
      // No installed app handles the market scheme: the store's web page is opened instead, and
      // where nothing opens it either, this screen stays.
      try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playstore_url, packageName))))
      } catch (e2: ActivityNotFoundException) {
      }
    }
  }

  companion object {

    fun createLaunchIntent(context: Context) =
      Intent(context, EnforceAppUpdateActivity::class.java).apply {
        // FLAG_ACTIVITY_CLEAR_TOP together with SINGLE_TOP means that if this screen is already in
        // the task, the activities above it are finished. The existing instance then receives the
        // intent in onNewIntent and is not recreated, so repeated launches never stack copies.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
      }
  }

}

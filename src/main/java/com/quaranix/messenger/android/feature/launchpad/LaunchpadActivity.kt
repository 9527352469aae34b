/*
 * Shows the launchpad screen: onCreate writes false to the launchpad_animation setting, sets the
 * Compose content, and then reports the screen to analytics through the view model's tracker.
 */
package com.quaranix.messenger.android.feature.launchpad

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import coil.ImageLoader as CoilImageLoader
import app.inject.InjectableActivity
import app.analytics.UrlResolver

class LaunchpadActivity : InjectableActivity(0, 26) {
    val viewModel: LaunchpadViewModel by viewModels()
    lateinit var navigationHelper: CoilImageLoader
    lateinit var urlResolver: UrlResolver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Turn the launchpad animation preference off
        sharedPrefs.settings.getBoolean("launchpad_animation", true).set(false)

        setContent {
            LaunchpadContent(this)
        }

        // Runs on every onCreate, so a recreated activity reports the screen again.
        viewModel.mixpanelManager.trackChangeState("Launchpad")
    }
}

/*
 * Hosts the share-item screen: onCreate sets the Compose content to ShareItemContent, and the view
 * model is kept as the Lazy returned by viewModels(), so it is only created when its value is
 * first read.
 */
package com.quaranix.messenger.android.feature.home.timeline.shareitem

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import coil.ImageLoader as CoilImageLoader
import share.ShareItemContent
import app.inject.InjectableActivity

class ShareItemActivity : InjectableActivity(0, 25) {
    val viewModel: Lazy<ShareItemViewModel> = viewModels<ShareItemViewModel>()
    lateinit var navigationHelper: CoilImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ShareItemContent()
        }
    }
}

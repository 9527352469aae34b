/*
 * Relative layout that inflates the link preview layout attached to itself and exposes its
 * binding, with an image loader that must be assigned before use.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.quaranix.messenger.android.databinding.LinkPreviewViewBinding
import image2.ImageLoader
import app.views.bind.InjectableRelativeView

class LinkPreviewView(context: Context, attributeSet: AttributeSet?) :
    InjectableRelativeView(context, attributeSet, 0, 0, 0) {

    val binding = LinkPreviewViewBinding.inflate(LayoutInflater.from(context), this, true)

    lateinit var imageLoader: ImageLoader
}

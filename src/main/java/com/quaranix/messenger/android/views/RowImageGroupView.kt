/*
 * Relative layout that inflates the row image group layout attached to itself and keeps its
 * binding private; its image loader is a late-initialised property that must be set before use.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.quaranix.messenger.android.databinding.RowImageGroupViewBinding
import image2.ImageLoader
import app.views.bind.InjectableRelativeView

class RowImageGroupView(context: Context, attributeSet: AttributeSet?) :
    InjectableRelativeView(context, attributeSet, 0, 0, 1) {

    private val binding = RowImageGroupViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val maxVisibleImages = 6

    lateinit var imageLoader: ImageLoader

}

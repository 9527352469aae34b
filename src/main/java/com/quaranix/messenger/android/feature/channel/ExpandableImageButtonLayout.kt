/*
 * Lays out the three attachment buttons inside this row and sends each tap to a handler that the
 * screen can replace at any time, because the listeners read the stored handler at tap time.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quaranix.messenger.android.databinding.ExpandableChatImageButtonsLayoutBinding

/**
 * The attachment buttons beside a message input: choose files, choose from the gallery and take
 * a picture; each calls the handler set for it.
 */
class ExpandableImageButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Passing true attaches the inflated buttons as children of this layout, so no separate
     * addView is needed.
     */
    val binding = ExpandableChatImageButtonsLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each handler starts empty, so a tap before its setter runs does nothing.
     */
    private var chooseFromFilesClickHandler: () -> Unit = {}
    private var chooseFromGalleryClickHandler: () -> Unit = {}
    private var takePictureHandler: () -> Unit = {}

    /**
     * The listeners call through the fields, so a handler set later takes effect without wiring
     * the listener again.
     */
    init {
        binding.chooseFromFilesButton.setOnClickListener { chooseFromFilesClickHandler() }
        binding.chooseFromGalleryButton.setOnClickListener { chooseFromGalleryClickHandler() }
        binding.takePictureButton.setOnClickListener { takePictureHandler() }
    }

    fun setChooseFromFilesClickHandler(handler: () -> Unit) {
        chooseFromFilesClickHandler = handler
    }

    fun setChooseFromGalleryClickHandler(handler: () -> Unit) {
        chooseFromGalleryClickHandler = handler
    }

    fun setTakePictureHandler(handler: () -> Unit) {
        takePictureHandler = handler
    }
}

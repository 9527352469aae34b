/*
 * Puts many ChannelActivity actions and component builders into one function object, and the id
 * given at construction picks the branch that invoke() runs. Builder branches return what they
 * create, such as adapters, layout managers and controllers, typed as Any?, so the caller has to
 * cast the result. Action branches launch pickers, request permissions, track events or update
 * owner state, and they return Unit. Each branch takes its collaborators from the owner at the
 * moment invoke() is called.
 */
package app.channel.ui

import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.toEventProperties
import app.imagepicker.ImagePickerBuilder
import app.imagesource.ImageSource
import app.media.MediaPickerSupport
import app.prefs.ChannelMessageItem
import app.resources.ResourceProvider
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import java.util.UUID

class ChannelComponentFactory(private val owner: ChannelActivity, private val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (id) {
            // A missing extra gives an empty string, never null.
            0 -> return owner.intent.getStringExtra("channelId") ?: ""
            1 -> return owner.attachmentUploadsAdapterFactory.create(owner, owner)
            2 -> {
                // The system photo picker is used when it is available. Otherwise the gallery
                // picker starts with request code 101, and that code is returned with its result.
                if (MediaPickerSupport.isPhotoPickerAvailable(owner)) {
                    owner.pickMedia.launch(com.bumptech.glide.c_2.i())
                } else {
                    val picker = ImagePickerBuilder(owner)
                    picker.source = ImageSource.GALLERY
                    picker.configure()
                    picker.start(101)
                }
                return Unit
            }
            3 -> {
                // Lets the user pick one or more openable files of any MIME type, with the result
                // returned under request code 102.
                val intent = Intent("android.intent.action.GET_CONTENT")
                intent.addCategory("android.intent.category.OPENABLE")
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
                intent.flags = intent.flags and 1 or 2
                intent.type = "*/*"
                owner.startActivityForResult(intent, 102)
                return Unit
            }
            4 -> {
                val picker = ImagePickerBuilder(owner)
                // Camera capture returns its result under request code 103.
                picker.source = ImageSource.CAMERA
                picker.configure()
                picker.start(103)
                owner.getActivityRef().dismiss()
                return Unit
            }
            5 -> {
                when {
                    // A non-zero check result means the permission is not granted. In that case
                    // RECORD_AUDIO is requested with code 200 and nothing else happens. When
                    // granted, a name such as voicemessage-<random UUID>.m4a is passed on only if
                    // isEnabled is exactly true, so false or null do nothing.
                    ContextCompat.checkSelfPermission(owner, "android.permission.RECORD_AUDIO") != 0 -> {
                        ActivityCompat.requestPermissions(
                            owner,
                            arrayOf("android.permission.RECORD_AUDIO"),
                            200
                        )
                    }
                    owner.getViewModel().isEnabled.value == true -> {
                        owner.getViewModel().recordingPath.j("voicemessage-${UUID.randomUUID()}.m4a")
                    }
                }
                return Unit
            }
            6 -> {
                owner.getViewModel().uploadProgress.m(null)
                return Unit
            }
            7 -> {
                owner.getViewModel().run {
                    // The current uploadProgress value is read before the call below. A non-null
                    // value is tracked as "reply" and null as "simple".
                    val progressMessage = uploadProgress.value as ChannelMessageItem?
                    val type = if (progressMessage != null) "reply" else "simple"

                    mixpanelManager.trackEvent("send_message", toEventProperties(mapOf("type" to type)))

                    uploadProgress.m(null)
                }
                return Unit
            }
            8 -> {
                val channelId = owner.getChannelId()
                val fragmentManager = owner.supportFragmentManager
                val channelType = owner.getChannelType()
                // The owner fills most parameters, and the fragment manager, channel type and
                // channel id are the only other arguments.
                return owner.messagesAdapterFactory.create(
                    owner,
                    owner,
                    fragmentManager,
                    owner,
                    owner,
                    channelType,
                    owner,
                    owner,
                    channelId
                )
            }
            9 -> {
                val manager: LinearLayoutManager =
                    SmootherScrollingLinearLayoutManager(owner, LinearLayoutManager.VERTICAL, true)
                manager.p1(true)
                return manager
            }
            10 -> return owner.channelScrollerFactory.create(owner.getChannelId(), owner)
            11 -> return owner.channelReadPutterFactory.create(owner.getChannelId(), owner)
            // Unlike ids 10 and 11, this handler receives the owner's scrollController instead of
            // the owner.
            12 -> return owner.sendButtonClickedHandlerFactory.create(owner.getChannelId(), owner.scrollController)
            13 -> return ChannelActivityDelegate(owner)
            14 -> {
                val messageAdapter = owner.getMessageAdapter()
                val viewModel = owner.getViewModel()
                val currentUserId = owner.getViewModel().currentUserId
                // The interaction handler and the swipe handler work on the same message adapter.
                // The swipe handler reads resources through a ResourceProvider.
                val interactionHandler = MessageInteractionHandler(owner, messageAdapter, viewModel, currentUserId)
                val swipeAdapter = owner.getMessageAdapter()
                val resources = owner.resources
                val resourceProvider = ResourceProvider(resources)
                val swipeHandler = MessageSwipeHandler(owner, swipeAdapter, resourceProvider)
                return MessageListController(owner, interactionHandler, swipeHandler)
            }
            15 -> return ChannelInfoController(owner, owner.getChannelId(), owner.getViewModel())
            16 -> return LinearLayoutManager(owner, LinearLayoutManager.HORIZONTAL, false)
            else -> {
                // Any id outside 0 to 16, negatives included, ends up here and passes the message
                // counter's count to the scroll controller.
                owner.scrollController.updateCount(owner.getBinding().messageCounter.getCount())
                return Unit
            }
        }
    }
}

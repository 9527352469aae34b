/*
 * Screen where a new group gets its name. It lists the chosen members from the view model's paged
 * contacts and enables the action button only for a non-blank name. Tapping the button subscribes
 * to createGroupChannel, and the channel is pushed into uiState. The uiState observer opens the
 * channel and finishes. Back and the keyboard's done or search actions instead hand the typed name
 * back to the caller.
 */
package com.quaranix.messenger.android.feature.createchannel.groupname

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityGroupNameBinding2 as ActivityGroupNameBinding
import com.quaranix.messenger.android.databinding.ViewScreenToolbarBinding as ViewDetailScreenToolbarBinding
import contacts.ContactsAdapter
import groupname.GroupChannelState
import app.chat.model.Channel
import image2.ImageLoader as ContactImageLoader
import app.inject.InjectableActivity
import javax.inject.Inject
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import app.views.bind.hideKeyboard
import app.views.bind.showKeyboard

class GroupNameActivity : InjectableActivity(R.layout.activity_group_name, 10) {

    @Inject
    internal lateinit var preferences: ContactImageLoader

    val adapter by lazy { ContactsAdapter() }

    init {
        lazy { intent.extras }
    }

    val viewModel: CreateGroupChannelViewModel by viewModels()

    val layoutManager by lazy { LinearLayoutManager(this) }

    val binding: ActivityGroupNameBinding by viewBinding(ActivityGroupNameBinding::bind)
    /**
     * Binds the toolbar view anew on each read, so it only works once the layout holding
     * R.id.toolbar is in place.
     */
    val bindingToolbar: ViewDetailScreenToolbarBinding get() = ViewDetailScreenToolbarBinding.bind(findViewById(R.id.toolbar))

    /**
     * Back returns the typed name with RESULT_OK instead of just closing. The toolbar's back
     * button finishes without setting a result.
     */
    override fun onBackPressed() {
        returnGroupName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(bindingToolbar) {
            setSupportActionBar(toolbar)
            supportActionBar?.title = null

            title.text = getString(R.string.messaging_create_group_channel)
        }

        with(binding) {
            recyclerView.run {
                layoutManager = this@GroupNameActivity.layoutManager
                adapter = this@GroupNameActivity.adapter
            }

            actionButton.apply {
                // The button starts disabled. The text listener below enables it once the name
                // contains a non-blank character.
                isEnabled = false
                setOnClickListener {
                    createGroup()
                    nameInput.hideKeyboard()
                }
            }
        }

        bindingToolbar.backButton.setOnClickListener { finish() }

        binding.nameInput.run {
            // Names are capped at 255 characters. The cursor is then placed after any text already
            // present.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(255))
            setSelection(text.toString().length)
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> {
                        returnGroupName()
                        true
                    }
                    else -> false
                }
            }
            addTextChangedListener {
                binding.actionButton.isEnabled = !it.isNullOrBlank()
            }
            showKeyboard()
        }

        with(viewModel) {
            // Only CreateChannel causes a reaction. Idle, which the cleanup in createGroup sets,
            // is ignored.
            uiState.observe(this@GroupNameActivity) { state ->
                when (state) {
                    is GroupChannelState.CreateChannel -> {
                        navigator.openChannel(state.channelData, true)
                        finish()
                    }
                    else -> Unit
                }
            }
            contacts.observe(this@GroupNameActivity) { list ->
                adapter.contacts = list
            }
        }
    }

    fun createGroup() {
        viewModel.apply {
            val groupName = binding.nameInput.text.toString()
            val contacts = viewModel.members
            // Single.using reads the current user id as its resource and builds the request with
            // it. When the Single succeeds, fails or is disposed, it runs the cleanup, which sets
            // uiState back to Idle. By default this cleanup runs before the result reaches the
            // observer, so Idle comes before CreateChannel.
            val createChannel = Single.using(
                { sharedPrefsStorage.currentUserId },
                { userId -> createGroupChannel(userId, groupName, contacts) },
                { _ -> uiState.value = GroupChannelState.Idle }
            )
            val observer = ConsumerSingleObserver<Channel>(
                { channel -> uiState.value = GroupChannelState.CreateChannel(channel) },
                { error -> errorHandler.handle(error) }
            )
            createChannel.subscribe(observer)
            // Tracking the observer in the view model's disposables lets onCleared cancel a
            // request that is still pending.
            disposables.add(observer)
        }
    }

    fun returnGroupName() {
        val intent = Intent()
        intent.putExtra("groupName", binding.nameInput.text.toString())
        setResult(RESULT_OK, intent)
        finish()
    }
}

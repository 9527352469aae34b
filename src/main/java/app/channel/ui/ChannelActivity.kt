/*
 * Base screen for one channel's conversation. It reads the channel id from the launching intent,
 * asks the view model to load that channel, then inflates the layout and wires the chat box, the
 * pending-uploads strip and the message list to the view model's LiveData. Input arrives through
 * the chat box handlers, the picker, file and camera results, the microphone permission result and
 * the options menu, and each path ends in a view-model call such as uploadFile,
 * sendVoiceRecording, toggleMute or leaveOrArchiveChannel. Channel updates feed
 * updateChannelState, whose isArchived and isAdmin flags then decide which mute and pin menu items
 * onPrepareOptionsMenu shows. binding and activityResultLauncher are lateinit and set only in
 * onCreate, so the handlers that use them work only after it has run.
 */
package app.channel.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import io.reactivex.rxjava3.disposables.Disposable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.paging.UIPagedListState
import app.callbacks.ChatInputListener
import app.membership.Marker
import app.membership.FileSharingManager as MessageTextWatcher
import app.membership.TextListener
import app.chat.model.Contact
import app.chat.model.FileUpload
import app.attachments.model.ChannelWithContacts
import app.di.ExecutorFactory as MentionHelper
import app.sync.toLiveData
import com.quaranix.messenger.android.databinding.ActivityChannelBinding
import app.files.getContentUri
import app.files.getLocalUri
import app.inject.InjectableActivity
import app.logging.Logger
import app.paging.PagedListUIStateDelegate
import app.recycler.SpacingItemDecoration
import app.sync.ChannelSyncManager as ContactsMessagesSyncer
import app.text.TextResource
import app.analytics.ContactMatcher
import livedata.debounce
import app.util.dip
import app.util.showDialog
import app.views.hideIf
import app.views.bind.hideKeyboard
import app.channel.ui.ChannelMenuItem.CHANNEL_ATTACHMENTS
import app.channel.ui.ChannelMenuItem.CHANNEL_DETAILS
import app.channel.ui.ChannelMenuItem.MUTE_CHANNEL
import app.channel.ui.ChannelMenuItem.PIN_CHANNEL
import app.channel.ui.ChannelMenuItem.SEARCH
import app.channel.ui.ChannelMenuItem.UNMUTE_CHANNEL
import app.channel.ui.ChannelMenuItem.UNPIN_CHANNEL
import extensions.setup
import androidx.core.widget.doAfterTextChanged
import app.views.showIf
import kotlinx.coroutines.Job
import java.io.File
import javax.inject.Inject

/**
 * Subclasses must implement initLayout and may override channelType and updateChannelState.
 */
abstract class ChannelActivity : InjectableActivity(0, 4), TranslateClickListener, TextListener,
	ChannelNameListener, TimelineViewHolder, ChatInputListener, Marker {

	/**
	 * Read once, on first access; requireNotNull throws IllegalArgumentException when the intent
	 * has no channelId extra, so the first access in onCreate fails at once for such an intent.
	 */
	val channelId: String by lazy { requireNotNull(intent.getStringExtra("channelId")) }

	val viewModel: ChannelViewModel by viewModels()

	open val channelType: ChannelType = ChannelType.GROUP

	lateinit var binding: ActivityChannelBinding

	lateinit var activityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>

	var job: Job? = null

	/**
	 * Set from the channel's muted flag in updateChannelState; onPrepareOptionsMenu shows
	 * UNMUTE_CHANNEL when it is true and MUTE_CHANNEL when it is false.
	 */
	var isArchived: Boolean = false
	/**
	 * Set from the pin entry in updateChannelState; onPrepareOptionsMenu uses it to choose between
	 * PIN_CHANNEL and UNPIN_CHANNEL.
	 */
	var isAdmin: Boolean = false

	@Inject lateinit var contactUtils: ContactMatcher
	@Inject lateinit var messageTextWatcher: MessageTextWatcher
	@Inject lateinit var mentionHelper: MentionHelper
	@Inject lateinit var notificationRemover: NotificationRemover
	@Inject lateinit var modelSyncer: ContactsMessagesSyncer

	/**
	 * Each helper is created on first use; lifecycleController and inputViewModel are touched
	 * explicitly at the end of onCreate because nothing else in this class reads them.
	 */
	val messageAdapter by lazy { MessageAdapter(this) }
	val messageLayoutManager by lazy { LinearLayoutManager(this) }
	val scrollController by lazy { MessageScrollController(this) }
	val lifecycleController by lazy { ChannelReadObserver(this) }
	val messageSender by lazy { MessageSender(viewModel) }
	val inputViewModel by lazy { InputViewModel(this) }
	val itemDecoration by lazy { CombinedHeaderDecoration(messageAdapter) }
	val typingIndicator by lazy { TypingIndicator(viewModel) }
	val emptyLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }
	val emptyAdapter by lazy { UploadAttachmentAdapter(this) }

	/**
	 * Launches the picker registered in onCreate, offering images and videos; the picked Uri
	 * returns to that registration's callback, not to onActivityResult.
	 */
	val chooseFromGalleryClickHandler: () -> Unit = {
		activityResultLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
	}
	/**
	 * Allows any MIME type and several files at once; the result returns to onActivityResult under
	 * code 102, which handles both a multi-select clipData and a single data Uri.
	 */
	val chooseFromFilesClickHandler: () -> Unit = {
		startActivityForResult(
			Intent(Intent.ACTION_GET_CONTENT).setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true),
			102
		)
	}
	val chooseFileFromKeyboardHandler: (Uri) -> Unit = { uri -> viewModel.uploadFile(true, uri) }
	/**
	 * The file name carries the current time in milliseconds, so separate shots get separate
	 * files. The file is stored in cameraFile before the camera starts because result 103 reads it
	 * back to know what to upload.
	 */
	val takePictureHandler: () -> Unit = {
		val photo = File(cacheDir, "channel-photo-${System.currentTimeMillis()}.jpg").also { cameraFile = it }
		startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getContentUri(this, Uri.fromFile(photo))), 103)
	}
	/** The file the camera writes the photo into, while it is open. */
	private var cameraFile: File? = null
	/**
	 * Only asks for the microphone permission; the answer arrives in onRequestPermissionsResult
	 * under code 200, which publishes it to voiceMessagePermissionGranted.
	 */
	val startRecordingClickHandler: () -> Unit = {
		ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 200)
	}
	val stopRecordingClickHandler: (Boolean) -> Unit = { isCanceled -> stopVoiceRecording(isCanceled) }
	val removeReplyingToMessageClickHandler: () -> Unit = {
		viewModel.prepareMessageState(false, null)
	}
	val sendButtonClickDoneHandler: () -> Unit = {
		scrollController.scrollTarget = ChannelActivityScroll.SCROLL_TO_LAST_MESSAGE
	}

	/**
	 * The delegate is kept separately so onCreate can check isInitialized and release the recorder
	 * only if it was ever created.
	 */
	private val mediaRecorderDelegate = lazy { MediaRecorder() }
	val mediaRecorder by mediaRecorderDelegate

	/**
	 * The first two callbacks hide and show the message list, and the third shows the generic
	 * error snackbar; PagedListUIStateDelegate decides which one runs for each state.
	 */
	var pagedListUIState: UIPagedListState by PagedListUIStateDelegate(
		{ binding.messageListMain.visibility = View.INVISIBLE },
		{ binding.messageListMain.visibility = View.VISIBLE },
		{ showMessage(R.string.shared_snackbar_unknown_error) }
	)

	abstract fun initLayout()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		viewModel.loadChannel(channelId)

		// The launcher is registered here, during creation, and stored in the lateinit field that
		// chooseFromGalleryClickHandler uses. A null uri means the picker was dismissed, and
		// nothing is uploaded.
		val pickMedia =
			registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
				if (uri != null) viewModel.uploadFile(true, uri)
			}

		activityResultLauncher = pickMedia

		viewModel.snackbarMessages.observe(this) { showMessage(it) }
		// The recorder is released with the activity's other disposables when it is destroyed.
		disposables.add(Disposable.fromAction { if (mediaRecorderDelegate.isInitialized()) mediaRecorder.release() })

		binding = ActivityChannelBinding.inflate(layoutInflater)
		setContentView(binding.root)

		val toolbar = binding.toolbar
		setSupportActionBar(toolbar)
		toolbar.setNavigationOnClickListener { onBackPressed() }

		binding.backButton.setOnClickListener { onBackPressed() }
		// a tap on the chat's name opens its details (initLayout)
		toolbar.setOnClickListener(app.inject.ClickDispatcher(this, 4))

		// Connects the chat box to this activity: sending goes through messageSender, text changes
		// feed the typing indicator, and the attachment and recording buttons call the handlers
		// declared above.
		binding.chatBox.setup(
			sendButtonClickHandler = messageSender::clicked,
			startRecordingClickHandler = startRecordingClickHandler,
			stopRecordingClickHandler = stopRecordingClickHandler,
			onMessageTextChanged = typingIndicator.onMessageTextChanged,
			chooseFromGalleryClickHandler = chooseFromGalleryClickHandler,
			chooseFromFilesClickHandler = chooseFromFilesClickHandler,
			chooseFileFromKeyboardHandler = chooseFileFromKeyboardHandler,
			takePictureHandler = takePictureHandler,
			sendButtonClickDoneHandler = sendButtonClickDoneHandler,
			scope = this
		)

		// Horizontal strip of pending uploads, hidden until the pending-uploads observer below
		// reports a non-empty list.
		binding.uploadList.apply {
			visibility = View.GONE
			setBackgroundColor(ContextCompat.getColor(context, R.color.channel_message_background_color))
			layoutManager = emptyLayoutManager
			addItemDecoration(SpacingItemDecoration(0, dip(4), true))
			adapter = emptyAdapter
		}

		binding.messageListMain.apply {
			setBackgroundColor(ContextCompat.getColor(context, R.color.channel_message_background_color))
			layoutManager = messageLayoutManager
			adapter = messageAdapter
			addItemDecoration(itemDecoration)
			// Zero add and remove durations make list updates appear without animation.
			itemAnimator?.run { removeDuration = 0L; addDuration = 0L }
		}

		// Scrolls to the last adapter position; maxOf keeps the target at 0 when the list is
		// empty, where itemCount 0 would otherwise give -1.
		binding.fabScrollDown.setup(onClickHandler = {
			binding.messageListMain.smoothScrollToPosition(maxOf(messageAdapter.itemCount - 1, 0))
		})
		// Set once here from whether the list can still scroll downwards; this class does not
		// update it again.
		binding.fabScrollDown.visibility =
			if (binding.messageListMain.canScrollVertically(1)) View.VISIBLE else View.GONE

		binding.replyBar.removeReplyingToMessageClickHandler = removeReplyingToMessageClickHandler

		// The second argument is true only on a fresh start, and false when the activity is
		// recreated from saved state.
		scrollController.bind(viewModel, savedInstanceState == null)

		// Auto mark-as-read is on only while this channel's id is among the active channel ids.
		modelSyncer.activeChannelIdsLiveData.observe(this) {
			messageAdapter.setShouldAutoMarkAsRead(it.contains(channelId))
		}

		// Only failures are handled: the user is told and the recording file is deleted. A
		// successful result needs no action here.
		viewModel.recordingFileLiveData.observe(this) { result ->
			result.onFailure {
				showMessage(R.string.messaging_voice_message_send_failed)
				viewModel.deleteRecordingFile()
			}
		}

		viewModel.messages.observe(this) { messageAdapter.submitList(it) }
		// Every edit is pushed as the search query, including the clearing done by toggleSearch. A
		// null Editable becomes an empty string.
		binding.channelSearchInput.doAfterTextChanged { viewModel.searchQuery.value = it?.toString().orEmpty() }

		// Each update may finish the activity and refreshes the read-only state and the menu
		// flags; the separate getChannel observer below rebuilds the options menu.
		viewModel.getChannelForContact(channelId).observe(this) { updateChannelState(it) }
		viewModel.getChannel(channelId).observe(this) { invalidateOptionsMenu() }

		// NONE means no error, so only the other error types show the snackbar.
		viewModel.errorHandler.errors.observe(this) { if (it != app.error.ErrorType.NONE) showMessage(R.string.shared_snackbar_unknown_error) }

		// Bursts of pending-upload changes are debounced before they reach the adapter, and the
		// strip is shown only while the list is non-empty.
		viewModel.getPendingUploads(channelId).toLiveData().debounce(150L).observe(this) { uploads ->
			emptyAdapter.submitList(uploads)
			binding.uploadList.visibility = if (uploads.isEmpty()) View.GONE else View.VISIBLE
		}

		viewModel.replyingToMessage.observe(this) {
			binding.replyBar.visibility = if (it == null) View.GONE else View.VISIBLE
		}

		// Only the start is handled here; stopVoiceRecording stops the chronometer.
		viewModel.isRecording.observe(this) { recording ->
			if (recording == true) binding.chatBox.binding.chronometer.start()
		}

		viewModel.scrollToLatest.observe(this) {
			scrollController.scrollTarget = ChannelActivityScroll.SCROLL_TO_LAST_MESSAGE
		}

		viewModel.channelLeft.observe(this) { finish() }

		viewModel.leaveOrArchiveRequest.observe(this) { showLeaveOrArchiveDialog(it) }

		notificationRemover.remove()

		// Touching the lazy properties creates them.
		lifecycleController
		inputViewModel
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)

		// Code 200 matches startRecordingClickHandler. An empty grantResults array, as when the
		// request is interrupted, counts as denied.
		if (requestCode == 200) {
			viewModel.voiceMessagePermissionGranted.value =
				grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
		}
	}

	override fun onPause() {
		super.onPause()

		// Si el usuario sale de la pantalla mientras graba un audio, la grabación se descarta.
		if (viewModel.isRecording.value == true) {
			stopVoiceRecording(true)
		}
	}

	/**
	 * Restores the input row to its non-recording layout first, then stops the recorder. A cancel
	 * deletes the recording file; otherwise the recording is sent and the list scrolls to the end.
	 * If stop throws, the user sees the recording-failed message and the recorder is reset.
	 */
	fun stopVoiceRecording(isCanceled: Boolean) {
		val chatBox = binding.chatBox
		with(chatBox.binding) {
			cancelRecordingText.visibility = View.GONE
			chatInput.visibility = View.VISIBLE
			recordingIndicator.visibility = View.GONE
			buttonLayout.visibility =
				if (chatBox.featureManager.config.serviceIsRestricted()) View.GONE else View.VISIBLE
			startRecordingButton.visibility = if (chatBox.isReadOnly) View.GONE else View.VISIBLE
			stopRecordingButton.visibility = View.GONE
			sendButton.visibility = View.GONE
			chronometer.stop()
		}

		try {
			mediaRecorder.stop()
			if (isCanceled) {
				viewModel.deleteRecordingFile()
				// Returning inside the try skips both the send and the scroll.
				return
			}
			viewModel.sendVoiceRecording()
			scrollController.scrollTarget = ChannelActivityScroll.SCROLL_TO_LAST_MESSAGE
		} catch (e: Exception) {
			showMessage(R.string.messaging_voice_message_start_recording_failed)
			mediaRecorder.reset()
		}
	}

	/**
	 * Execution continues after finish(), so the chat box and the flags are still updated for an
	 * activity that is closing.
	 */
	open fun updateChannelState(channelWithContacts: ChannelWithContacts) {
		if (channelWithContacts.channel.deleted == true ||
			!contactUtils.isCurrentUserInContacts(channelWithContacts.contacts)
		) {
			finish()
		}

		val chatBox = binding.chatBox
		// Read-only disables typing, hides the send, record and attachment buttons and shows the
		// lock. The attachment row also hides when the service is restricted.
		val isReadOnly = contactUtils.isChatBoxReadOnly(channelWithContacts.contacts)
		chatBox.isReadOnly = isReadOnly
		with(chatBox.binding) {
			chatInput.isEnabled = !isReadOnly
			lockButton.showIf(isReadOnly)
			buttonLayout.hideIf(isReadOnly || chatBox.featureManager.config.serviceIsRestricted())
			sendButton.hideIf(isReadOnly)
			startRecordingButton.hideIf(isReadOnly)
		}
		// A null muted value counts as false.
		isArchived = channelWithContacts.channel.muted ?: false
		// Pinned only when the pin entry exists and its value is exactly 1.
		isAdmin = channelWithContacts.pinned?.pinned == 1
	}

	/**
	 * Opens the search field above the messages, or closes it (always with [closeOnly]); while it
	 * is open, the list shows only the messages whose text holds what is typed. Closing clears the
	 * search.
	 */
	fun toggleSearch(closeOnly: Boolean) {
		val field = binding.channelSearchInput
		// closeOnly forces the close branch; otherwise the field's current visibility decides.
		// Emptying the text also resets the view model's query through the doAfterTextChanged
		// listener set in onCreate.
		if (closeOnly || field.visibility == View.VISIBLE) {
			field.setText("")
			field.visibility = View.GONE
			field.hideKeyboard()
		} else {
			field.visibility = View.VISIBLE
			field.requestFocus()
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menu.setup {
			// Adds one item per ChannelMenuItem value, with its id taken from the mapper;
			// onPrepareOptionsMenu sets the visibility of the mute and pin items afterwards.
			ChannelMenuItem.values().forEach { menuItem ->
				add(Menu.NONE, ChannelMenuItem.mapper.idOf(menuItem), Menu.NONE, getString(menuItem.titleRes))
			}
		}
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return try {
			when (ChannelMenuItem.mapper.lookup.get(item.itemId)) {
				// recreateHomeActivity defaults to true when the extra is absent.
				CHANNEL_DETAILS -> navigator.toChannelDetails(
					channelId,
					intent.extras?.getBoolean("recreateHomeActivity") ?: true
				)
				SEARCH -> toggleSearch(false)
				MUTE_CHANNEL, UNMUTE_CHANNEL -> {
					binding.chatBox.hideKeyboard()
					// The error callback is empty, so a failed toggle changes nothing on screen;
					// on success the menu is rebuilt so that the mute and unmute items swap.
					viewModel.toggleMute(channelId).subscribe({ invalidateOptionsMenu() }, { })
				}
				PIN_CHANNEL -> viewModel.pinChannel()
				UNPIN_CHANNEL -> viewModel.unpinChannel()
				CHANNEL_ATTACHMENTS -> {
					binding.chatBox.hideKeyboard()
					navigator.toChannelAttachments(channelId)
				}
			}
			true
		} catch (e: IllegalArgumentException) {
			// Ids that are not channel menu items are handled by the default implementation
			super.onOptionsItemSelected(item)
		}
	}

	override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
		menu?.apply {
			// Mute items need canMuteChannels and pin items need canPinChannels. When a feature is
			// on, exactly one item of its pair is visible; when it is off, neither is.
			findItem(ChannelMenuItem.mapper.idOf(MUTE_CHANNEL)).isVisible = !isArchived && viewModel.featureManager.canMuteChannels()
			findItem(ChannelMenuItem.mapper.idOf(UNMUTE_CHANNEL)).isVisible = isArchived && viewModel.featureManager.canMuteChannels()
			findItem(ChannelMenuItem.mapper.idOf(PIN_CHANNEL)).isVisible = !isAdmin && viewModel.featureManager.canPinChannels()
			findItem(ChannelMenuItem.mapper.idOf(UNPIN_CHANNEL)).isVisible = isAdmin && viewModel.featureManager.canPinChannels()
		}
		return true
	}

	/**
	 * isLastContact true shows the leave texts and false the archive texts; in both cases a
	 * confirmed dialog calls leaveOrArchiveChannel with this channel's id.
	 */
	fun showLeaveOrArchiveDialog(isLastContact: Boolean) {
		binding.chatBox.hideKeyboard()

		val title = if (isLastContact) R.string.shared_leave else R.string.messaging_channel_archive
		val message = if (isLastContact) {
			R.string.messaging_channel_leave_confirmation
		} else {
			R.string.messaging_channel_archive_confirmation
		}
		val positiveButton = if (isLastContact) R.string.shared_leave else R.string.shared_archive

		showDialog(
			TextResource(emptyArray(), title),
			TextResource(emptyArray(), message),
			TextResource(emptyArray(), positiveButton),
			TextResource(emptyArray(), R.string.shared_cancel),
			viewModel.uiMessenger
		).observe(this) { confirmed ->
			if (confirmed) viewModel.leaveOrArchiveChannel(channelId)
		}
	}

	fun openContactProfile(contact: Contact) {
		try {
			navigator.openContactDetails(contact.id, true)
		} catch (e: Exception) {
			// The profile message appears only when contactUnavailable emits, not directly on the
			// exception. Each failure replaces the previous observer.
			viewModel.contactUnavailable.removeObservers(this)
			viewModel.contactUnavailable.observe(this) {
				showMessage(R.string.messaging_channel_invitation_rejected_description)
			}
		}
	}

	fun cancelUpload(attachment: Attachment) {
		viewModel.cancelUpload(attachment, this)
	}

	fun deleteUpload(attachment: Attachment) {
		viewModel.deleteUpload(attachment)
	}

	fun showMessage(resId: Int) {
		// The returned LiveData is observed with an empty observer, which ties it to this
		// activity's lifecycle.
		viewModel.uiMessenger.showMessage(resId).observe(this) { }
	}

	override fun onUploadClick(upload: FileUpload) {
		viewModel.onUploadClicked(upload)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Runs for every result, including cancelled ones, before the result code is checked.
		appLockTimeOutDelegate.onActivityResult()
		if (resultCode != RESULT_OK) {
			return super.onActivityResult(requestCode, resultCode, data)
		}

		when (requestCode) {
			101 -> {
				data?.data?.let { uri ->
					getLocalUri(this, uri).path?.let { path ->
						try {
							viewModel.uploadFile(true, Uri.parse(path))
						} catch (e: Exception) {
							Logger.log("Uri could not be parsed")
						}
					}
				}
			}

			102 -> {
				data?.let {
					// A multi-select result carries its Uris in clipData; for example, three
					// chosen files give itemCount 3 and three uploadFile calls. With no clipData
					// or zero items, the single data Uri is used instead.
					val clipDataItemCount = (it.clipData?.itemCount ?: 0)
					if (clipDataItemCount > 0) {
						it.clipData?.let { clipData ->
							for (item in 0 until clipDataItemCount) {
								viewModel.uploadFile(true, clipData.getItemAt(item).uri)
							}
						}
					} else {
						it.data?.let { uri -> viewModel.uploadFile(true, uri) }
					}
				}
			}

			103 -> {
				// cameraFile is a plain field that is not kept in saved state; when it is null,
				// nothing is uploaded.
				cameraFile?.let {
					it.path.let { path ->
						try {
							// The photo's file is wrapped as a file Uri and turned into a content
							// Uri before uploading.
							val uri = Uri.fromFile(File(path))
							viewModel.uploadFile(true, getContentUri(this, uri))
						} catch (e: Exception) {
							Logger.log("Uri could not be parsed")
						}
					}
				}
			}

			else -> super.onActivityResult(requestCode, resultCode, data)
		}
	}

	/**
	 * A failure to open the url goes to the view model's error handler, whose errors the observer
	 * in onCreate turns into a snackbar unless the type is NONE.
	 */
	override fun onText(url: String) {
		try {
			urlNavigator.openUrl(url)
		} catch (e: Exception) {
			viewModel.errorHandler.handleError(e)
		}
	}
}

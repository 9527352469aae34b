/*
 * Backs a contact details screen: it reads the contact id from saved state, observes that contact
 * from the repository as LiveData, and builds labelled field sections from a profile field layout
 * stored as JSON in shared preferences. UI state such as loading, editing and follow status lives
 * in MutableLiveData fields seeded in init, and form values are checked against the same stored
 * layout before use. Network work takes two routes: an RxJava chain kept in disposables for
 * creating a chat channel, and coroutines on this class's own scope for follow state and contact
 * refresh. onCleared releases both.
 */
package com.quaranix.messenger.android.feature.contactdetails

import kotlinx.coroutines.launch
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.JsonAdapter
import app.sync.InvalidationTracker
import app.data.TranslationsRepository
import app.contactdetails.DetailsInfo
import app.contactdetails.DetailsType as FieldType
import app.contactdetails.FollowState
import app.contactdetails.Section
import app.chat.model.Contact
import app.error.ErrorHandler
import app.repository.ChannelsDataSource
import app.repository.SocketHelper
import app.repository.UpdateUserInteractor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.chat.ContactRepository
import app.prefs.SharedPrefsStorage
import translation.TranslationProvider
import app.analytics.ContactMatcher
import app.analytics.AnalyticsTracker as MixpanelManager
import app.analytics.SingleEventLiveData
import util.isValidPhone
import io.reactivex.rxjava3.core.Scheduler

/**
 * Implementing CoroutineScope lets the bare launch calls below run in coroutineContext, so they
 * end when job is cancelled.
 */
class ContactDetailsViewModel(
    val errorHandler: ErrorHandler,
    private val channelsRepository: ChannelsDataSource,
    private val mainScheduler: Scheduler,
    val apiScheduler: Scheduler,
    private val dbDispatcher: CoroutineContext,
    private val apiDispatcher: CoroutineContext,
    val contactRepository: ContactRepository,
    private val contactUtils: ContactMatcher,
    val sharedPrefsStorage: SharedPrefsStorage,
    private val translationProvider: TranslationProvider,
    private val featureManager: FeatureFlags,
    val updateUserInteractor: UpdateUserInteractor,
    private val sectionResponseAdapter: JsonAdapter<List<SectionResponse>>,
    val contactsInteractor: SocketHelper,
    val invalidationTracker: InvalidationTracker,
    private val mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * A missing argument gives an empty id rather than null, so everything below works with a
     * non-null string.
     */
    val contactId: String = savedStateHandle.get<String>("contactId") ?: ""
    val disposables = CompositeDisposable()
    private val job = Job()
    /**
     * Adding job replaces viewModelScope's own Job element, so coroutines started here are
     * children of job; onCleared cancels it explicitly. The dispatcher still comes from
     * viewModelScope.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext.plus(job)

    /**
     * loadSections appends each valid phone value it meets that is not already in the list, so the
     * list grows across calls without duplicates.
     */
    val phoneNumbers = ArrayList<String>()
    val status = MutableLiveData<FollowState>()
    val pendingAvatar = MutableLiveData<Any?>()
    val pendingCover = MutableLiveData<Any?>()
    val isLoading = MutableLiveData<Boolean>()
    val isEditing = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
    val events = SingleEventLiveData<Any?>()
    val snackbarMessage = MutableLiveData<Any?>()
    val navigationEvent = MutableLiveData<Any?>()
    /**
     * Seeding every flag means observers and checks such as isEditing.value == true see a defined
     * value from the start instead of null.
     */
    init {
        status.setValue(FollowState.UNKNOWN)
        pendingAvatar.setValue(null)
        pendingCover.setValue(null)
        isLoading.setValue(false)
        isEditing.setValue(false)
        isRefreshing.setValue(false)
    }
    // Observes the active contact matching the id or slug; re-emits whenever the contact table changes.
    val contact: LiveData<Contact?> = (
        contactRepository.observeContact(contactId)
            .distinctUntilChanged()
            .distinctUntilChanged()
    ).map { contact ->
        contact
    }
    /**
     * Keeps non-blank strings, boxed Ints and Booleans, and drops nulls and every other type. For
     * example {"a" to " ", "b" to 3, "c" to 2.5} keeps only "b".
     */
    private val fieldFilter: (Map.Entry<String, Any?>) -> Boolean = { (_, value) ->
        when (value) {
            is String -> value.isNotBlank()
            is Integer -> true
            is Boolean -> true
            else -> false
        }
    }

    /**
     * Recomputed through the callback's case 2 each time isEditing changes.
     */
    val canSubmit: LiveData<Any?> = isEditing.map(app.contactdetails.ContactDetailsCallback(this, 2))

    // Localized UI strings as LiveData for reactive binding
    val reportLabel: LiveData<String> = translationsRepository.observeString(R.string.shared_report)
    init {
        translationsRepository.getStringBlocking(R.string.shared_block)
    }
    val externalLabel: LiveData<String> = liveText(R.string.contact_external)
    val messageButtonLabel: LiveData<String> = liveText(R.string.contact_message_button)
    val callButtonLabel: LiveData<String> = liveText(R.string.contact_call_button)
    val mailButtonLabel: LiveData<String> = liveText(R.string.contact_mail_button)
    val blockLabel: LiveData<String> = liveText(R.string.shared_block)

    /**
     * Needs MANAGE_USER in the global permissions; the answer then comes from contactUtils for the
     * shown contact's id. contact.value stays null until something observes contact, and in that
     * case null is passed.
     */
    fun canManageContact(): Boolean =
        if (featureManager.sharedPrefs.getGlobalPermissions().contains("MANAGE_USER")) {
            val currentContact = contact.value
            contactUtils.isCurrentUser(currentContact?.id)
        } else false

    /**
     * Only names declared in the stored layout survive, null values are dropped, and fieldFilter
     * then removes blanks and unsupported types. Layout fields [phone, dept] with form
     * {phone:"123", dept:"", extra:"x"} give {phone:"123"}. A blank layout or a JSON null gives an
     * empty map. A parse exception is not caught here.
     */
    fun buildFieldValues(formValues: Map<String, Any?>): Map<String, Any?> {
        val fieldsJson = sharedPrefsStorage.getProfileFields()
        if (fieldsJson.isBlank()) return emptyMap()
        val sections = sectionResponseAdapter.fromJson(fieldsJson) ?: return emptyMap()
        return sections.map { section ->
            section.fields.map {
                it.name to formValues[it.name]
            }
        }.flatten()
            .filter { it.second != null }
            .toMap()
            .toMutableMap()
            .filter(fieldFilter)
            .toMutableMap()
            .toMap()
    }

    /**
     * Keeps only the name and email keys that pass fieldFilter. If only one name half remains, the
     * other is taken from the current contact. For example {firstName:"Ann", email:" "} loses the
     * blank email and gains lastName from the contact. That filled value can be an empty string
     * because it is not filtered again.
     */
    fun prepareFormValues(values: Map<String, Any?>): Map<String, Any?> {

        val nameKeys = listOf("firstName", "lastName", "email")
        var baseValues = values.filterKeys { it in nameKeys }.toMutableMap()

        baseValues = baseValues.filter(fieldFilter).toMutableMap()

        if (baseValues.containsKey("firstName") && !baseValues.containsKey("lastName")) {
            baseValues["lastName"] = contact.value?.lastName.orEmpty()
        }
        if (!baseValues.containsKey("firstName") && baseValues.containsKey("lastName")) {
            baseValues["firstName"] = contact.value?.firstName.orEmpty()
        }
        return baseValues
    }
    /**
     * Sections without fields are dropped and both sections and fields are sorted by sortOrder.
     * Field rows are added only while contact.value is loaded. A JSON null returns null, while a
     * blank layout or any exception returns an empty list.
     */
    fun loadSections(): List<Section>? {
        val fieldsJson = sharedPrefsStorage.getProfileFields()
        if (fieldsJson.isNotBlank()) {
            try {
                val sections: List<SectionResponse> = sectionResponseAdapter.fromJson(fieldsJson) ?: return null
                // Skip sections without fields
                return sections
                    .filter { it.fields.isNotEmpty() }
                    .sortedWith(compareBy { it.sortOrder })
                    .map { response ->
                        val infos = ArrayList<DetailsInfo>()
                        // The "contact" section always starts with a fixed email row that is
                        // visible and immutable, whatever the edit mode.
                        if (response.name == "contact") {
                            infos.add(
                                DetailsInfo(
                                    key = "email",
                                    label = "email",
                                    value = contact.value?.email.orEmpty(),
                                    icon = contact.value?.getErrorRes("email"),
                                    type = FieldType.EMAIL,
                                    visible = true,
                                    immutable = true,
                                    options = emptyMap<String, String>()
                                )
                            )
                        }
                        response.fields
                            .sortedWith(compareBy { it.sortOrder })
                            .map { field ->
                                val currentContact = contact.value
                                if (currentContact != null) {
                                    val value = currentContact.getFieldValue(field.name).orEmpty()
                                    val error = currentContact.getErrorRes(field.name)
                                    // An empty field is hidden unless edit mode is on, and a
                                    // filled one always shows.
                                    val editable = value.isNotBlank() || isEditing.value == true
                                    val label = translationProvider.translate(field.name)
                                    // valueOf is case-sensitive and throws on an unknown name, so
                                    // any unrecognised type string falls back to TEXT.
                                    val type = try {
                                        FieldType.valueOf(field.type)
                                    } catch (e: Exception) {
                                        FieldType.TEXT
                                    }
                                    // Only PHONE fields whose value passes isValidPhone feed
                                    // phoneNumbers and the display number.
                                    if (type == FieldType.PHONE && value.isValidPhone()) {
                                        if (!phoneNumbers.contains(value)) {
                                            phoneNumbers.add(value)
                                        }
                                        // This changes the contact object held by the LiveData.
                                        // Because it only fills an empty display number when there
                                        // is no formatted phone, the first valid phone in sort
                                        // order wins.
                                        if (currentContact.displayNumber.isNullOrEmpty() && currentContact.formattedPhone.isNullOrEmpty()) {
                                            currentContact.displayNumber = value
                                        }
                                    }
                                    // Rows are collected in infos inside the loop, so each Section
                                    // gets them in sorted order.
                                    infos.add(
                                        DetailsInfo(
                                            key = field.name,
                                            label = label,
                                            value = value,
                                            icon = error,
                                            type = type,
                                            visible = editable,
                                            immutable = field.immutable == true,
                                            options = field.options
                                        )
                                    )
                                } else null
                            }
                        // The section key keeps the raw name and only the title is translated.
                        Section(response.name, translationProvider.translate(response.name), infos)
                    }
            } catch (e: Exception) {
                // Any parsing or building failure is recorded and then falls through to the empty
                // list below.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        return emptyList()
    }

    /** The stored profile field sections as live data (ContactDetailsCallback's case 0). */
    val profileFieldsProvider get() = app.profile.ProfileCallback.Provider(loadSections())

    /** The signed-in user's stored settings (id, slug, host, permissions). */
    val userPreferences: SharedPrefsStorage get() = sharedPrefsStorage

    /** Where the contact is loaded from the store and the server. */
    val ioContext: CoroutineContext get() = dbDispatcher

    /** The screen's analytics. */
    val analytics: MixpanelManager get() = mixpanelManager

    /**
     * Whether the user may edit the own profile: the tenant grants access to the own profile or
     * the user manages users.
     */
    fun hasEditRights(): Boolean {
        val permissions = sharedPrefsStorage.getGlobalPermissions()
        return permissions.contains("ACCESS_OWN_USER_PROFILE") || permissions.contains("MANAGE_USER")
    }

    /** Loads the shown contact from the server into the store; [contact] then shows it. */
    suspend fun refreshContact() {
        try {
            contactRepository.refreshContact(contactId)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /**
     * Opens the one-to-one chat with the shown contact: the server creates it (or gives the
     * existing one) and [snackbarMessage] carries the channel, which the screen opens; a failure
     * goes to the error handler (ContactDetailsCallback's cases 3 and 4).
     */
    fun openChat() {
        // Does nothing until the contact has been loaded.
        val shown = contact.value ?: return
        val userId = sharedPrefsStorage.getUserId()
        // distinct() collapses the member list to a single id when the shown contact is the user.
        val request = com.quaranix.messenger.android.io.model.send.CreateChannelRequest(
            creatorId = userId,
            name = null,
            type = com.quaranix.messenger.android.io.persistence.data.ChannelType.SINGLE,
            memberIds = listOf(userId, shown.id).distinct(),
        )
        isLoading.value = true
        disposables.add(
            channelsRepository.api.createChannel(request)
                .map { response ->
                    val body = response.body()
                    // A non-2xx status or an empty body becomes an HttpException, so both reach
                    // the error callback.
                    if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
                    body
                }
                .subscribeOn(apiScheduler)
                .observeOn(mainScheduler)
                .subscribe({ app.contactdetails.ContactDetailsCallback(this, 3)(it) }, { app.contactdetails.ContactDetailsCallback(this, 4)(it) })
        )
    }

    /** The contact whose follow state was asked for (null: none yet, or the last ask failed). */
    private var followStateOf: String? = null

    /**
     * Shows in [status] whether the user follows [shown]: ME on the own profile, otherwise the
     * server's answer for the contact (asked once per contact). A failure goes to the error
     * handler and leaves the state unknown.
     */
    fun loadFollowState(shown: Contact) {
        val userId = sharedPrefsStorage.getUserId()
        // On the own profile no request is made and the state is ME at once.
        if (shown.id == userId) {
            status.value = FollowState.ME
            return
        }
        // The id is recorded before launching, so repeated calls for the same contact make only
        // one request while it runs or after it succeeds.
        if (followStateOf == shown.id) return
        followStateOf = shown.id
        launch {
            try {
                // Asks for the user's subscriptions limited to this one target and counts it as
                // following if any returned entry has its targetId. status is set directly because
                // viewModelScope dispatches on the main thread.
                val response = contactsInteractor.api.getSubscriptions(userId, listOf(shown.id))
                if (!response.isSuccessful) throw retrofit2.HttpException(response)
                val following = response.body().orEmpty().any { it.targetId == shown.id }
                status.value = if (following) FollowState.FOLLOWING else FollowState.NOT_FOLLOWING
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                // Clearing the marker lets the next call try again after a failure.
                followStateOf = null
                errorHandler.handle(e)
            }
        }
    }

    /**
     * Loads what the screen shows of [shown] again: its follow state and the contact itself from
     * the server (the stored contact then updates [contact]).
     */
    fun load(shown: Contact) {
        // Clearing the marker forces a fresh follow state request even for the same contact.
        followStateOf = null
        if (shown.id.isNotBlank()) loadFollowState(shown)
        // The refresh runs on dbDispatcher, and the stored update then reaches contact through the
        // observed repository data.
        launch(dbDispatcher) { refreshContact() }
    }

    /** Follows the shown contact, or stops following it (see [app.contactdetails.toggleFollow]). */
    fun toggleFollowing() {
        val shownId = contact.value?.id ?: return
        // Takes the id before launching and does nothing while no contact is loaded.
        launch { app.contactdetails.toggleFollow(this@ContactDetailsViewModel, shownId) }
    }

    /** Whether the page's edit actions show (they go with edit mode). */
    val showEditActions = MutableLiveData<Boolean>()

    /** [phone] as a dialer takes it: its digits, with a leading plus kept. */
    fun formatPhoneNumber(phone: String): String = android.telephony.PhoneNumberUtils.normalizeNumber(phone)

    /**
     * Disposes the pending channel request and cancels every coroutine started through this scope.
     */
    override fun onCleared() {
        disposables.clear()
        job.cancel()
    }
}

/*
 * Backs a paged, searchable channel list with a hand-built SQLite query run through Room paging.
 * setSearchInput stores the search text and calls loadChannels. loadChannels builds the SQL and
 * its bound arguments, detaches the previous paged source from a MediatorLiveData and attaches the
 * new one. Each new page list also drives an empty-state message. The liveData property must be
 * read once to start the first load, because it is lazy.
 */
package com.quaranix.messenger.android.feature.home.channellist

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.repository.ChannelsDataSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import app.base2.BaseViewModel
import app.base2.FeatureFlags as FeatureManager
import app.persistence.dao.ChannelDao
import app.persistence.dao.ContactDao
import app.error.ErrorHandler as ViewModelErrorHandler
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.prefs.SharedPrefsStorage
import app.data.TranslationsRepository
import io.reactivex.rxjava3.core.Scheduler

/**
 * Holds the current search text and the LiveData the channel screen observes. It is also a
 * CoroutineScope built from an injected context.
 */
class ChannelListViewModel(
    private val mainScheduler: Scheduler,
    private val channelsRepository: ChannelsDataSource,
    private val contactDao: ContactDao,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val viewModelErrorHandler: ViewModelErrorHandler,
    private val channelDao: ChannelDao,
    val coyoDatabase: CoyoDatabase,
    private val featureManager: FeatureManager,
    private val dbScheduler: Scheduler,
    private val dbExecutor: Executor,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Children of a SupervisorJob fail independently, so one failed coroutine started in this
     * scope does not cancel its siblings.
     */
    private val supervisorJob = SupervisorJob()
    private val disposables = CompositeDisposable()

    /**
     * Each read combines the injected context, such as a dispatcher, with the same supervisorJob
     * instance.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob

    /**
     * Disposes any Rx subscriptions added to disposables when the ViewModel is destroyed.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * This is the paged source currently attached to channelListSource. It is kept so the next
     * loadChannels call can detach it.
     */
    private var pagedChannels: LiveData<out PagedList<*>>? = null

    /**
     * Holds the empty-state text to show, or null when the list has rows.
     */
    val emptyStateLiveData = MutableLiveData<String?>()

    /**
     * Observers of liveData stay subscribed to this one mediator while the query behind it is
     * swapped on each search.
     */
    private val channelListSource = MediatorLiveData<PagedList<*>>()

    /**
     * An empty or blank value means no filter, because both predicates then become "1 = 1".
     */
    private var searchInput = ""

    /**
     * The first read runs the initial query, then hands out the mediator. Later reads return the
     * same mediator without reloading.
     */
    val liveData: LiveData<PagedList<*>> by lazy {
        loadChannels()
        channelListSource
    }

    /**
     * Rebuilds the query from searchInput and the stored user id, then replaces the source feeding
     * channelListSource.
     */
    fun loadChannels() {

        // Without this, the previous query's LiveData would keep pushing stale lists into the
        // mediator alongside the new one.
        pagedChannels?.let { channelListSource.removeSource(it) }

        // This id fills every user placeholder in the SQL below.
        val userId = sharedPrefsStorage.userId

        // Every whitespace-separated search term has to match; without terms the predicate matches all rows.
        val channelTerms = searchInput.split(" ").asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toList()
        // Each term is a query parameter ("%term%"). "%" and "_" typed by the user still act as
        // LIKE wildcards. For example, "ab c" becomes channel.name LIKE ? AND channel.name LIKE ?
        // with '%ab%' and '%c%'.
        val channelPredicate: String = if (channelTerms.isEmpty()) "1 = 1" else channelTerms.joinToString(" AND ") {
            "channel.name LIKE ?"
        }

        // These are the same terms as channelTerms, split again for the contact-name predicate.
        // They are bound a second time because that predicate has its own placeholders.
        val contactTerms = searchInput.split(" ").asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toList()
        // Every term must also appear in the display name of one other member for this branch to
        // match.
        val contactPredicate: String = if (contactTerms.isNotEmpty()) contactTerms.joinToString(" AND ") {
            "contact.displayName LIKE ?"
        } else "1 = 1"

        // The channel_contact join takes the user's own row for GROUP channels and the other
        // party's row for SINGLE channels. The contact columns therefore describe the partner in
        // one-to-one chats. Rows are kept only for channels that are not deleted and where the
        // user is an active, non-deleted member. A row must match all terms in the channel name,
        // or another qualifying member's display name must match them. Results list pinned
        // channels first, then the most recently updated.
        val sql =
            "SELECT channel.id AS channel_id,channel.type AS channel_type,channel.name AS channel_name,channel.updated AS channel_updated,channel.updatedId AS channel_updatedId,channel.message AS channel_message,channel.admins AS channel_admins,channel.deleted AS channel_deleted, channel.muted AS channel_muted, message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted, contact.id AS contact_id, contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, contact.website AS contact_website, contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, contact.facebook AS contact_facebook, contact.office AS contact_office, contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, contact.expertise AS contact_expertise, contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, contact.avatar AS contact_avatar, contact.birthday AS contact_birthday, contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, contact.interactions AS contact_interactions, contact.customProperties AS contact_customProperties, contact.cover AS contact_cover, contact.room AS contact_room, contact.haiiloPronouns AS contact_haiiloPronouns, contact.hasMessagingPermission AS contact_hasMessagingPermission , unread_message_count.channelId AS unread_message_count_channelId, unread_message_count.contactId AS unread_message_count_contactId, unread_message_count.count AS unread_message_count_count , message_contact.id AS message_contact_id, message_contact.updatedId AS message_contact_updatedId, message_contact.firstName AS message_contact_firstName, message_contact.lastName AS message_contact_lastName, message_contact.displayName AS message_contact_displayName, message_contact.active AS message_contact_active, message_contact.follow AS message_contact_follow, message_contact.email AS message_contact_email, message_contact.status AS message_contact_status, message_contact.company AS message_contact_company, message_contact.jobTitle AS message_contact_jobTitle, message_contact.department AS message_contact_department, message_contact.mobile AS message_contact_mobile, message_contact.phone AS message_contact_phone, message_contact.location AS message_contact_location, message_contact.website AS message_contact_website, message_contact.languages AS message_contact_languages, message_contact.homeTown AS message_contact_homeTown, message_contact.skype AS message_contact_skype, message_contact.xing AS message_contact_xing, message_contact.linkedin AS message_contact_linkedin, message_contact.twitter AS message_contact_twitter, message_contact.facebook AS message_contact_facebook, message_contact.office AS message_contact_office, message_contact.education AS message_contact_education, message_contact.interests AS message_contact_interests, message_contact.projects AS message_contact_projects, message_contact.expertise AS message_contact_expertise, message_contact.about AS message_contact_about, message_contact.displayNameInitials AS message_contact_displayNameInitials, message_contact.color AS message_contact_color, message_contact.avatar AS message_contact_avatar, message_contact.birthday AS message_contact_birthday, message_contact.externalWorkspaceMember AS message_contact_externalWorkspaceMember, message_contact.slug AS message_contact_slug, message_contact.interactions AS message_contact_interactions, message_contact.customProperties AS message_contact_customProperties, message_contact.cover AS message_contact_cover, message_contact.room AS message_contact_room, message_contact.haiiloPronouns AS message_contact_haiiloPronouns, message_contact.hasMessagingPermission AS message_contact_hasMessagingPermission , channel_pin.channelId AS channel_pin_channelId, channel_pin.pinned AS channel_pin_pinned " +
            "FROM channel " +
            "JOIN channel_contact ON (channel.id = channel_contact.channelId AND ((channel.type = 'GROUP' AND channel_contact.contactId = ?) OR (channel.type = 'SINGLE' AND channel_contact.contactId != ?))) " +
            "LEFT JOIN message ON channel.message = message.id " +
            "LEFT JOIN unread_message_count ON unread_message_count.channelId = channel.id AND unread_message_count.contactId = ? " +
            "LEFT JOIN contact ON channel_contact.contactId = contact.id " +
            "LEFT JOIN contact AS message_contact ON (message.contact = message_contact.id) " +
            "LEFT JOIN channel_pin ON (channel.id = channel_pin.channelId) " +
            "WHERE channel.deleted != 1 " +
            "AND (SELECT COUNT(*) FROM channel_contact JOIN channel c ON (channel_contact.channelId = c.id) WHERE c.id = channel.id AND channel_contact.contactId = ? AND channel_contact.active = 1 AND channel_contact.deleted = 0) > 0 " +
            "AND ($channelPredicate OR EXISTS(SELECT contact.* FROM contact JOIN channel_contact ON (contact.id = channel_contact.contactId) JOIN channel AS c ON (channel_contact.channelId = c.id) WHERE channel.id = c.id AND (channel_contact.active = 1 AND channel_contact.deleted = 0 OR channel.type = 'SINGLE') AND contact.id != ? AND $contactPredicate)) " +
            "ORDER BY channel_pin.pinned DESC, channel.updated DESC"

        // Arguments follow placeholder order: four user ids, the channel terms, one user id, then
        // the contact terms. For user u and input "ab c" the list is [u, u, u, u, '%ab%', '%c%',
        // u, '%ab%', '%c%']. Each row is converted with toPreview.
        val pagedChannelsDataSourceFactory =
            channelDao.pagedChannels(
                SimpleSQLiteQuery(sql, (listOf<Any?>(userId, userId, userId, userId) + channelTerms.map { "%$it%" } + listOf(userId) + contactTerms.map { "%$it%" }).toTypedArray())
            ).map { it.toPreview() }

        // Loads 80 channels per page.
        val config = PagedList.Config.Builder().apply {
            setPageSize(80)
        }.build()

        // Pages are fetched on dbExecutor, so database reads stay off the main thread.
        val livePagedChannels = LivePagedListBuilder(pagedChannelsDataSourceFactory, config)
            .setFetchExecutor(dbExecutor)
            .build()
        // Saved before attaching so that the following loadChannels call removes exactly this
        // source.
        pagedChannels = livePagedChannels
        // Forwards each new page list and recomputes the empty-state text on the main thread,
        // where LiveData observers run.
        channelListSource.addSource(livePagedChannels) {
            channelListSource.value = it
            // Null hides the empty state whenever at least one channel row was loaded.
            emptyStateLiveData.value = when (it.isEmpty()) {
                true -> when {
                    // The no-search and no-match cases get different texts. Each uses its liveText
                    // value if set, otherwise the text() lookup of the same resource.
                    searchInput.isEmpty() -> emptyStateMessage.value ?: text(R.string.empty_state_channels)
                    else -> notFoundMessage.value ?: text(R.string.state_channel_list_nothing_found)
                }
                else -> null
            }
        }
    }

    /**
     * Reloads only when the raw text changes. "ab" and "ab " still trigger a reload even though
     * they produce the same terms.
     */
    fun setSearchInput(searchInput: String) {
        if (this.searchInput != searchInput) {
            this.searchInput = searchInput
            loadChannels()
        }
    }

    /**
     * These are initialised after liveData, but they are only read inside the observer callback,
     * which runs after construction.
     */
    private val emptyStateMessage = liveText(R.string.empty_state_channels)
    private val notFoundMessage = liveText(R.string.state_channel_list_nothing_found)
    /**
     * Resolved once, with a blocking call, while the ViewModel is constructed.
     */
    val channelsTitle: String = translationsRepository.getStringBlocking(R.string.tab_channels_title)
}

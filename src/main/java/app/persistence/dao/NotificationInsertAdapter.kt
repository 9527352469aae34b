/*
 * Writes rows into seventeen local tables through one Room insertion adapter, and picks both the
 * SQL text and the column binding from the integer tableId fixed at construction. Room's
 * EntityInsertionAdapter compiles the string from createQuery when it prepares the statement. For
 * each entity it then calls bind to fill the ? placeholders by 1-based position and runs the
 * insert. Every statement uses INSERT OR IGNORE, so SQLite skips a row that breaks a UNIQUE,
 * PRIMARY KEY or NOT NULL constraint instead of raising an error. Branches whose columns hold
 * nested objects cast the context DAO to one specific type to reach its Converters, which turn
 * those objects into text; branches with only scalar columns never read context.
 */
package app.persistence.dao

import app.chat.model.ChannelUnreadCount
import app.chat.model.CustomTranslationEntity
import app.chat.model.MessagesSyncMarker
import app.chat.model.NewColleague
import app.chat.model.NewsEntity
import app.chat.model.NotificationEntity
import app.chat.model.Permissions
import app.chat.model.PendingItemEntity
import app.chat.model.PluginEntity
import app.chat.model.PollAnswer
import app.chat.model.Sender
import app.chat.model.TimelineItem
import app.chat.model.VideoPreviewData
import app.chat.model.WidgetEntity
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.persistence.base.BaseDao
import app.prefs.Converters
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.StoryTargetItemResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget
import androidx.room.RoomDatabase
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

// Insert adapter shared by several DAOs; tableId selects the target table and the entity type.
public class NotificationInsertAdapter(
  val `context`: BaseDao?,
  db: RoomDatabase,
  val tableId: Int,
) : EntityInsertionAdapter<Any>(db) {
  /**
   * Returns one fixed INSERT statement per tableId. Values 0 through 15 pick the listed tables,
   * and any other value, negative or above 15, falls through to wiki_article_widget, exactly as
   * the else branch of bind does. Because placeholders are filled purely by position, each column
   * list here must keep the same order and count as the bind calls in the matching branch. If the
   * two drift apart, values land in the wrong columns or placeholders are left unfilled. tableId
   * is a val, so one adapter instance always targets the same table.
   */
  public override fun createQuery(): String = when (tableId) {
    // Branch 0 of bind fills these three slots: channel id as text, then the two update ids as
    // longs. If an incoming marker collides with a stored row on a unique key, OR IGNORE keeps the
    // stored row and drops the new min and max values unchanged.
    0 -> "INSERT OR IGNORE INTO `messages_syncmarker` (`channelId`,`minLastSyncedUpdatedId`,`maxLastSyncedUpdatedId`) VALUES (?,?,?)"
    // Ten placeholders, filled by bindColleague rather than inline in bind; the last column,
    // userHasSeen, is stored as 0 or 1.
    1 -> "INSERT OR IGNORE INTO `newColleagues` (`id`,`joinedTs`,`firstName`,`lastName`,`email`,`color`,`avatar`,`displayName`,`displayNameInitials`,`userHasSeen`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    // Thirty-nine columns, bound in branch 2 in exactly this order. author, originalAuthor,
    // translations, permissions, likeCountResponse and podcastLanguages receive text produced by
    // the NewsDao's Converters rather than plain fields.
    2 -> "INSERT OR IGNORE INTO `news` (`id`,`appId`,`senderId`,`title`,`teaserText`,`teaserImageUrl`,`teaserImageWideUrl`,`showTeaserWithText`,`senderName`,`senderType`,`typeName`,`created`,`updated`,`publishDate`,`author`,`originalAuthor`,`senderAvatarImageUrl`,`publishAsAuthor`,`translations`,`defaultLanguage`,`published`,`commentsEnabled`,`commentsFrozen`,`permissions`,`likeCountResponse`,`commentCount`,`subscriptionToken`,`personalFeedItem`,`subscribedForNotifications`,`usedLanguage`,`isContentTranslatable`,`isTitleTranslatable`,`isTeaserTranslatable`,`isTranslationDisplayed`,`titleTranslation`,`teaserTranslation`,`teaserImageWideFileId`,`teaserImageWideSenderId`,`podcastLanguages`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    // Twelve columns. author, messageArguments and target are stored as JSON text made by the
    // NotificationDao's converter adapters; the remaining columns take plain strings, longs or 0/1
    // flags.
    3 -> "INSERT OR IGNORE INTO `notification` (`id`,`author`,`messageKey`,`messageArguments`,`category`,`clicked`,`seen`,`created`,`excerpt`,`typeName`,`targetId`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
    // Twenty-seven columns. localType, the last one, receives the enum constant's name as text,
    // and imageUrls always receives a non-null converter string.
    4 -> "INSERT OR IGNORE INTO `page` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`autoSubscribeType`,`userSubscriptionsCount`,`pageIsPublic`,`appNavigation`,`topApps`,`subscribed`,`autoSubscribe`,`adminIds`,`permissions`,`localType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    // The backticks let SQL keywords such as like and delete serve as column names; without them
    // this statement would not parse. The eight columns after id are flags stored as integers, and
    // the last four may be NULL.
    5 -> "INSERT OR IGNORE INTO `permissions` (`id`,`edit`,`like`,`share`,`comment`,`delete`,`actAsSender`,`accessOriginalAuthor`,`sticky`) VALUES (?,?,?,?,?,?,?,?,?)"
    // manifest is stored as the text returned by the MemoryEntityDao's typeConverters; enabled and
    // restricted are 0/1 flags.
    6 -> "INSERT OR IGNORE INTO `plugins` (`id`,`manifest`,`enabled`,`restricted`) VALUES (?,?,?,?)"
    // There is no id column; the row starts with optionId and widgetId, so any collision OR IGNORE
    // reacts to depends on keys declared on those or other columns of the table.
    7 -> "INSERT OR IGNORE INTO `poll_answer` (`optionId`,`widgetId`,`answer`,`voteCount`,`selected`,`voteId`) VALUES (?,?,?,?,?,?)"
    // Eleven columns. created and modified are always bound as longs, imageUrls always as
    // converter text, and externalWorkspaceMember may be NULL.
    8 -> "INSERT OR IGNORE INTO `sender` (`id`,`slug`,`created`,`modified`,`displayName`,`displayNameInitials`,`color`,`senderIsPublic`,`imageUrls`,`typeName`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    // nullif(?, 0) turns a bound id of 0 into SQL NULL and passes any other value through. For
    // example, id 0 inserts NULL into id, while id 42 inserts 42. The two time columns are bound
    // as they are.
    9 -> "INSERT OR IGNORE INTO `time_tracking` (`id`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?)"
    // Twenty-nine columns. internalId comes first and may be NULL, and the textual id comes
    // second. Most structured values, such as data, author, recipient, previews and permissions,
    // arrive as text produced by the PollDao's Converters.
    10 -> "INSERT OR IGNORE INTO `timelineItems` (`internalId`,`id`,`data`,`timelineSenderId`,`author`,`recipient`,`itemType`,`created`,`stickyExpiry`,`restricted`,`unread`,`parentPublic`,`remoteReference`,`reportThresholdExceeded`,`likeCountResponse`,`relevantShareResponse`,`commentCount`,`linkPreviews`,`videoPreviews`,`permissions`,`subscriptionToken`,`articleId`,`savedBookmark`,`bookMarkId`,`isPostConfirmed`,`storyTarget`,`subscribedForNotifications`,`isTranslatable`,`praisedSenders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    // Two text columns, either of which may be NULL when the entity's property is null.
    11 -> "INSERT OR IGNORE INTO `custom_translations` (`id`,`customTranslation`) VALUES (?,?)"
    // count receives the entity's unreadCount property, bound as a long with no null case.
    12 -> "INSERT OR IGNORE INTO `unread_message_count` (`channelId`,`contactId`,`count`) VALUES (?,?,?)"
    // Two text columns, id and thumbnailUrl, each bound as NULL when missing.
    13 -> "INSERT OR IGNORE INTO `video_preview_data` (`id`,`thumbnailUrl`) VALUES (?,?)"
    // `key` and `type` are quoted for the same reason as the keyword columns in the permissions
    // statement. settings holds the converter's text for a WidgetSettings value, and type holds an
    // enum name or NULL.
    14 -> "INSERT OR IGNORE INTO `widget` (`id`,`parentId`,`parentType`,`type`,`key`,`slot`,`priority`,`settings`,`revisionNumber`) VALUES (?,?,?,?,?,?,?,?,?)"
    // Twenty-five columns. itemType is stored here as plain text taken straight from the entity,
    // and translations, likeCount, permissions and author come from the WikiArticleDao's
    // Converters.
    15 -> "INSERT OR IGNORE INTO `wiki_articles` (`id`,`appId`,`senderId`,`author`,`title`,`created`,`modified`,`displayName`,`typeName`,`itemType`,`parentPublic`,`sortOrder`,`wikiArticles`,`parentId`,`shareCount`,`revisionNumber`,`translations`,`defaultLanguage`,`subscriptionToken`,`commentCount`,`likeCount`,`permissions`,`subscribedForNotifications`,`teaserImageWideUrl`,`showTeaserWithText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    else -> "INSERT OR IGNORE INTO `wiki_article_widget` (`articleId`,`widgetId`,`title`,`senderName`,`created`,`modified`,`updated`,`articleTarget`,`senderTarget`) VALUES (?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Binds a NewColleague into the ten newColleagues placeholders, in the column order of
   * createQuery's case 1. Each nullable string property becomes SQL NULL when absent and text
   * otherwise, joinedTs is always bound as a long, and userHasSeen is always bound as 0 or 1. It
   * is only reached from branch 1 of bind.
   */
  private fun bindColleague(statement: SupportSQLiteStatement, entity: Any) {
    // Throws ClassCastException if the caller passes anything other than a NewColleague, before
    // any slot is bound.
    val _tmpEntity = entity as NewColleague
    val _tmpId = _tmpEntity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmpId)
    }
    // joinedTs is bound without a null check, so the property is non-nullable and slot 2 is never
    // NULL.
    statement.bindLong(2, _tmpEntity.joinedTs)
    val _tmpFirstName = _tmpEntity.firstName
    if (_tmpFirstName == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpFirstName)
    }
    val _tmpLastName = _tmpEntity.lastName
    if (_tmpLastName == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpLastName)
    }
    val _tmpEmail = _tmpEntity.email
    if (_tmpEmail == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpEmail)
    }
    val _tmpColor = _tmpEntity.color
    if (_tmpColor == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpColor)
    }
    val _tmpAvatar = _tmpEntity.avatar
    if (_tmpAvatar == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmpAvatar)
    }
    val _tmpDisplayName = _tmpEntity.displayName
    if (_tmpDisplayName == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmpDisplayName)
    }
    val _tmpDisplayNameInitials = _tmpEntity.displayNameInitials
    if (_tmpDisplayNameInitials == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmpDisplayNameInitials)
    }
    // The boolean is encoded as an integer: true becomes 1 and false becomes 0, so slot 10 always
    // holds one of those two values.
    val _tmpUserHasSeen: Int = if (_tmpEntity.userHasSeen) 1 else 0
    statement.bindLong(10, _tmpUserHasSeen.toLong())
  }

  /**
   * Fills the prepared statement for one entity, choosing the branch by the same tableId that
   * chose the SQL text. Every branch first casts entity to the one type that branch expects, so an
   * entity of another type throws ClassCastException. Slots are numbered from 1 and follow the
   * column list of the matching createQuery case. Nullable values are bound as SQL NULL rather
   * than skipped, which keeps later indices aligned.
   */
  public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
    when (tableId) {
      0 -> {
        // A MessagesSyncMarker is required here; any other entity fails this cast before slot 1 is
        // bound.
        val _tmpEntity = entity as MessagesSyncMarker
        val _tmpChannelId = _tmpEntity.channelId
        if (_tmpChannelId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpChannelId)
        }
        // Both ids are bound without null checks because the properties are non-nullable longs, so
        // slots 2 and 3 always carry numbers.
        statement.bindLong(2, _tmpEntity.minLastSyncedUpdatedId)
        statement.bindLong(3, _tmpEntity.maxLastSyncedUpdatedId)
      }
      // Colleague rows are delegated entirely to bindColleague; no converter or context is needed
      // for them.
      1 -> bindColleague(statement, entity)
      2 -> {
        val _tmpEntity = entity as NewsEntity
        // Reaches the converters by casting context to NewsDao. The cast throws if context is null
        // or another DAO type, and because it runs before any binding, such a failure leaves no
        // slot of this row filled.
        val _tmpConverters: Converters = (context as NewsDao).converters
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpAppId = _tmpEntity.appId
        if (_tmpAppId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpAppId)
        }
        val _tmpSenderId = _tmpEntity.senderId
        if (_tmpSenderId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpSenderId)
        }
        val _tmpTitle = _tmpEntity.title
        if (_tmpTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpTitle)
        }
        val _tmpTeaserText = _tmpEntity.teaserText
        if (_tmpTeaserText == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpTeaserText)
        }
        val _tmpTeaserImageUrl = _tmpEntity.teaserImageUrl
        if (_tmpTeaserImageUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpTeaserImageUrl)
        }
        val _tmpTeaserImageWideUrl = _tmpEntity.teaserImageWideUrl
        if (_tmpTeaserImageWideUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpTeaserImageWideUrl)
        }
        // Nullable booleans keep three states: null binds NULL, true binds 1 and false binds 0.
        // For example, showTeaserWithText = false stores 0 in slot 8, not NULL.
        val _tmpShowTeaserWithText: Int? = _tmpEntity.showTeaserWithText?.let { if (it) 1 else 0 }
        if (_tmpShowTeaserWithText == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpShowTeaserWithText.toLong())
        }
        val _tmpSenderName = _tmpEntity.senderName
        if (_tmpSenderName == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpSenderName)
        }
        val _tmpSenderType = _tmpEntity.senderType
        if (_tmpSenderType == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpSenderType)
        }
        val _tmpTypeName = _tmpEntity.typeName
        if (_tmpTypeName == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpTypeName)
        }
        // created, updated and publishDate are nullable longs. Each is bound as a number when
        // present and as NULL when absent, in slots 12, 13 and 14.
        val _tmpCreated = _tmpEntity.created
        if (_tmpCreated == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpCreated)
        }
        val _tmpUpdated = _tmpEntity.updated
        if (_tmpUpdated == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpUpdated)
        }
        val _tmpPublishDate = _tmpEntity.publishDate
        if (_tmpPublishDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpPublishDate)
        }
        // senderToString receives the author even when it is null, and only its result is
        // null-checked. The converter therefore decides what a missing author becomes, and slot 15
        // is NULL only when the converter returns null.
        val _tmpAuthor: String? = _tmpConverters.senderToString(_tmpEntity.author)
        if (_tmpAuthor == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpAuthor)
        }
        // Unlike author, originalAuthor is null-checked before serialising, so the adapter's
        // toJson is only ever called with a real NewsOriginalAuthor, and a null author goes
        // straight to NULL in slot 16.
        val _tmp: NewsOriginalAuthor? = _tmpEntity.originalAuthor
        val _tmpOriginalAuthor: String? = if (_tmp != null) {
          _tmpConverters.newsOriginalAuthorAdapter.toJson(_tmp)
        } else {
          null
        }
        if (_tmpOriginalAuthor == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpOriginalAuthor)
        }
        val _tmpSenderAvatarImageUrl = _tmpEntity.senderAvatarImageUrl
        if (_tmpSenderAvatarImageUrl == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpSenderAvatarImageUrl)
        }
        // publishAsAuthor is a non-null boolean, so slot 18 is always 0 or 1.
        val _tmpPublishAsAuthor: Int = if (_tmpEntity.publishAsAuthor) 1 else 0
        statement.bindLong(18, _tmpPublishAsAuthor.toLong())
        // The translations converter may return null, in which case slot 19 is NULL; otherwise its
        // text is stored as it is.
        val _tmpTranslations: String? = _tmpConverters.translationsToString(_tmpEntity.translations)
        if (_tmpTranslations == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpTranslations)
        }
        val _tmpDefaultLanguage = _tmpEntity.defaultLanguage
        if (_tmpDefaultLanguage == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpDefaultLanguage)
        }
        // published is non-nullable here, unlike Page.published in branch 4, so slot 21 always
        // holds 0 or 1.
        val _tmpPublished: Int = if (_tmpEntity.published) 1 else 0
        statement.bindLong(21, _tmpPublished.toLong())
        // commentsEnabled and commentsFrozen follow the three-state mapping: null to NULL, true to
        // 1, false to 0.
        val _tmpCommentsEnabled: Int? = _tmpEntity.commentsEnabled?.let { if (it) 1 else 0 }
        if (_tmpCommentsEnabled == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpCommentsEnabled.toLong())
        }
        val _tmpCommentsFrozen: Int? = _tmpEntity.commentsFrozen?.let { if (it) 1 else 0 }
        if (_tmpCommentsFrozen == null) {
          statement.bindNull(23)
        } else {
          statement.bindLong(23, _tmpCommentsFrozen.toLong())
        }
        // The permissions object is stored inline as converter text in slot 24 of the news row;
        // this path writes nothing to the permissions table.
        val _tmpPermissions: String? = _tmpConverters.permissionsToString(_tmpEntity.permissions)
        if (_tmpPermissions == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmpPermissions)
        }
        val _tmpLikeCountResponse: String? = _tmpConverters.likeCountToString(_tmpEntity.likeCountResponse)
        if (_tmpLikeCountResponse == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmpLikeCountResponse)
        }
        // commentCount is a non-null Int widened to a long, so slot 26 always holds a number, 0
        // included.
        val _tmpCommentCount: Int = _tmpEntity.commentCount
        statement.bindLong(26, _tmpCommentCount.toLong())
        val _tmpSubscriptionToken = _tmpEntity.subscriptionToken
        if (_tmpSubscriptionToken == null) {
          statement.bindNull(27)
        } else {
          statement.bindString(27, _tmpSubscriptionToken)
        }
        val _tmpPersonalFeedItem: Int = if (_tmpEntity.personalFeedItem) 1 else 0
        statement.bindLong(28, _tmpPersonalFeedItem.toLong())
        val _tmpSubscribedForNotifications: Int = if (_tmpEntity.subscribedForNotifications) 1 else 0
        statement.bindLong(29, _tmpSubscribedForNotifications.toLong())
        val _tmpUsedLanguage = _tmpEntity.usedLanguage
        if (_tmpUsedLanguage == null) {
          statement.bindNull(30)
        } else {
          statement.bindString(30, _tmpUsedLanguage)
        }
        // The four translation flags are non-null booleans stored in slots 31 to 34 as 0 or 1.
        val _tmpIsContentTranslatable: Int = if (_tmpEntity.isContentTranslatable) 1 else 0
        statement.bindLong(31, _tmpIsContentTranslatable.toLong())
        val _tmpIsTitleTranslatable: Int = if (_tmpEntity.isTitleTranslatable) 1 else 0
        statement.bindLong(32, _tmpIsTitleTranslatable.toLong())
        val _tmpIsTeaserTranslatable: Int = if (_tmpEntity.isTeaserTranslatable) 1 else 0
        statement.bindLong(33, _tmpIsTeaserTranslatable.toLong())
        val _tmpIsTranslationDisplayed: Int = if (_tmpEntity.isTranslationDisplayed) 1 else 0
        statement.bindLong(34, _tmpIsTranslationDisplayed.toLong())
        val _tmpTitleTranslation = _tmpEntity.titleTranslation
        if (_tmpTitleTranslation == null) {
          statement.bindNull(35)
        } else {
          statement.bindString(35, _tmpTitleTranslation)
        }
        val _tmpTeaserTranslation = _tmpEntity.teaserTranslation
        if (_tmpTeaserTranslation == null) {
          statement.bindNull(36)
        } else {
          statement.bindString(36, _tmpTeaserTranslation)
        }
        val _tmpTeaserImageWideFileId = _tmpEntity.teaserImageWideFileId
        if (_tmpTeaserImageWideFileId == null) {
          statement.bindNull(37)
        } else {
          statement.bindString(37, _tmpTeaserImageWideFileId)
        }
        val _tmpTeaserImageWideSenderId = _tmpEntity.teaserImageWideSenderId
        if (_tmpTeaserImageWideSenderId == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmpTeaserImageWideSenderId)
        }
        // The last placeholder, 39, holds the podcast language list as converter text or NULL;
        // this must stay the final bind to match the column list.
        val _tmpPodcastLanguages: String? = _tmpConverters.podcastLanguagesToString(_tmpEntity.podcastLanguages)
        if (_tmpPodcastLanguages == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmpPodcastLanguages)
        }
      }
      3 -> {
        // Branch 3 expects a NotificationEntity; its id is bound before the DAO cast below.
        val _tmpEntity = entity as NotificationEntity
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        // The context cast happens after slot 1 is bound. If context is not a NotificationDao the
        // insert throws here, so the statement is never executed even though one slot is already
        // filled.
        val _tmpConverters: Converters = (context as NotificationDao).converters
        // Each nested notification object is serialised only when present: the author becomes JSON
        // text through notificationAuthorAdapter, and a null author binds NULL in slot 2.
        val _tmp: NotificationAuthorResponse? = _tmpEntity.author
        val _tmpAuthor: String? = if (_tmp != null) {
          _tmpConverters.notificationAuthorAdapter.toJson(_tmp)
        } else {
          null
        }
        if (_tmpAuthor == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpAuthor)
        }
        val _tmpMessageKey = _tmpEntity.messageKey
        if (_tmpMessageKey == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMessageKey)
        }
        // messageArguments uses its own adapter instance and, like author, is null-checked first,
        // so toJson never sees null.
        val _tmp_1: NotificationMessageArgumentsResponse? = _tmpEntity.messageArguments
        val _tmpMessageArguments: String? = if (_tmp_1 != null) {
          _tmpConverters.notificationMessageArgumentsAdapter.toJson(_tmp_1)
        } else {
          null
        }
        if (_tmpMessageArguments == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpMessageArguments)
        }
        val _tmpCategory = _tmpEntity.category
        if (_tmpCategory == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpCategory)
        }
        // clicked and seen are non-null booleans, so slots 6 and 7 always hold 0 or 1.
        val _tmpClicked: Int = if (_tmpEntity.clicked) 1 else 0
        statement.bindLong(6, _tmpClicked.toLong())
        val _tmpSeen: Int = if (_tmpEntity.seen) 1 else 0
        statement.bindLong(7, _tmpSeen.toLong())
        // created is a non-null Long here, so slot 8 is never NULL for notifications.
        val _tmpCreated: Long = _tmpEntity.created
        statement.bindLong(8, _tmpCreated)
        val _tmpExcerpt = _tmpEntity.excerpt
        if (_tmpExcerpt == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpExcerpt)
        }
        val _tmpTypeName = _tmpEntity.typeName
        if (_tmpTypeName == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpTypeName)
        }
        val _tmpTargetId = _tmpEntity.targetId
        if (_tmpTargetId == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpTargetId)
        }
        // The target object fills the last slot, 12, through notificationTargetAdapter; targetId
        // in slot 11 is bound separately as plain text.
        val _tmp_2: NotificationTargetResponse? = _tmpEntity.target
        val _tmpTarget: String? = if (_tmp_2 != null) {
          _tmpConverters.notificationTargetAdapter.toJson(_tmp_2)
        } else {
          null
        }
        if (_tmpTarget == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpTarget)
        }
      }
      4 -> {
        // Branch 4 expects a Page and casts context to PageDaoImpl before any binding, so a wrong
        // context fails with no slot filled.
        val _tmpEntity = entity as Page
        val _tmpConverters: Converters = (context as PageDaoImpl).converters
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpSlug = _tmpEntity.slug
        if (_tmpSlug == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpSlug)
        }
        val _tmpTypeName = _tmpEntity.typeName
        if (_tmpTypeName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpTypeName)
        }
        val _tmpCreated = _tmpEntity.created
        if (_tmpCreated == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCreated)
        }
        val _tmpDisplayNameInitials = _tmpEntity.displayNameInitials
        if (_tmpDisplayNameInitials == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDisplayNameInitials)
        }
        val _tmpDisplayName = _tmpEntity.displayName
        if (_tmpDisplayName == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpDisplayName)
        }
        val _tmpColor = _tmpEntity.color
        if (_tmpColor == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpColor)
        }
        val _tmpModified = _tmpEntity.modified
        if (_tmpModified == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpModified)
        }
        val _tmpPublishDate = _tmpEntity.publishDate
        if (_tmpPublishDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpPublishDate)
        }
        val _tmpName = _tmpEntity.name
        if (_tmpName == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpName)
        }
        val _tmpDescription = _tmpEntity.description
        if (_tmpDescription == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpDescription)
        }
        val _tmpUsedLanguage = _tmpEntity.usedLanguage
        if (_tmpUsedLanguage == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpUsedLanguage)
        }
        val _tmpDefaultLanguage = _tmpEntity.defaultLanguage
        if (_tmpDefaultLanguage == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpDefaultLanguage)
        }
        // published is nullable on Page. null binds NULL in slot 14, while true and false bind 1
        // and 0.
        val _tmpPublished: Int? = _tmpEntity.published?.let { if (it) 1 else 0 }
        if (_tmpPublished == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpPublished.toLong())
        }
        // categories go through the instance converter; a null result leaves slot 15 NULL.
        val _tmpCategories: String? = _tmpConverters.categoriesToString(_tmpEntity.categories)
        if (_tmpCategories == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpCategories)
        }
        // imageUrlsToString returns a non-null String, so slot 16 is always bound as text and
        // never NULL, whatever the entity holds.
        val _tmpImageUrls: String = _tmpConverters.imageUrlsToString(_tmpEntity.imageUrls)
        statement.bindString(16, _tmpImageUrls)
        val _tmpVisibility = _tmpEntity.visibility
        if (_tmpVisibility == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpVisibility)
        }
        val _tmpAutoSubscribeType = _tmpEntity.autoSubscribeType
        if (_tmpAutoSubscribeType == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpAutoSubscribeType)
        }
        // userSubscriptionsCount is an optional Int widened to a long; for example, 3 is stored as
        // 3 and null as NULL in slot 19.
        val _tmpUserSubscriptionsCount = _tmpEntity.userSubscriptionsCount
        if (_tmpUserSubscriptionsCount == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpUserSubscriptionsCount.toLong())
        }
        val _tmpPageIsPublic: Int = if (_tmpEntity.pageIsPublic) 1 else 0
        statement.bindLong(20, _tmpPageIsPublic.toLong())
        val _tmpAppNavigation: String? = _tmpConverters.appNavigationToString(_tmpEntity.appNavigation)
        if (_tmpAppNavigation == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpAppNavigation)
        }
        val _tmpTopApps: String? = _tmpConverters.topAppsToString(_tmpEntity.topApps)
        if (_tmpTopApps == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmpTopApps)
        }
        val _tmpSubscribed: Int = if (_tmpEntity.subscribed) 1 else 0
        statement.bindLong(23, _tmpSubscribed.toLong())
        val _tmpAutoSubscribe: Int = if (_tmpEntity.autoSubscribe) 1 else 0
        statement.bindLong(24, _tmpAutoSubscribe.toLong())
        // adminIdsToString is called on the Converters type itself, not on the instance taken from
        // context, so this column does not depend on that DAO's converter object.
        val _tmpAdminIds: String? = Converters.adminIdsToString(_tmpEntity.adminIds)
        if (_tmpAdminIds == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmpAdminIds)
        }
        val _tmpPermissions: String? = _tmpConverters.permissionsToString(_tmpEntity.permissions)
        if (_tmpPermissions == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmpPermissions)
        }
        // The enum is stored by its constant name as text in slot 27, so renaming a constant
        // changes the text that new rows hold.
        val _tmpLocalType: PageLocalType = _tmpEntity.localType
        statement.bindString(27, _tmpLocalType.name)
      }
      5 -> {
        // Branch 5 needs no converters; an id plus eight flag columns are bound directly.
        val _tmpEntity = entity as Permissions
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        // edit, like, share and comment are non-null booleans, so slots 2 to 5 are always 0 or 1.
        val _tmpEdit: Int = if (_tmpEntity.edit) 1 else 0
        statement.bindLong(2, _tmpEdit.toLong())
        val _tmpLike: Int = if (_tmpEntity.like) 1 else 0
        statement.bindLong(3, _tmpLike.toLong())
        val _tmpShare: Int = if (_tmpEntity.share) 1 else 0
        statement.bindLong(4, _tmpShare.toLong())
        val _tmpComment: Int = if (_tmpEntity.comment) 1 else 0
        statement.bindLong(5, _tmpComment.toLong())
        // delete, actAsSender, accessOriginalAuthor and sticky are nullable. Each binds NULL when
        // unknown and 0 or 1 otherwise, in slots 6 to 9.
        val _tmpDelete: Int? = _tmpEntity.delete?.let { if (it) 1 else 0 }
        if (_tmpDelete == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDelete.toLong())
        }
        val _tmpActAsSender: Int? = _tmpEntity.actAsSender?.let { if (it) 1 else 0 }
        if (_tmpActAsSender == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpActAsSender.toLong())
        }
        val _tmpAccessOriginalAuthor: Int? = _tmpEntity.accessOriginalAuthor?.let { if (it) 1 else 0 }
        if (_tmpAccessOriginalAuthor == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpAccessOriginalAuthor.toLong())
        }
        val _tmpSticky: Int? = _tmpEntity.sticky?.let { if (it) 1 else 0 }
        if (_tmpSticky == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpSticky.toLong())
        }
      }
      6 -> {
        // Branch 6 binds the id before casting context, so a wrong DAO type fails after slot 1 is
        // set, before execution.
        val _tmpEntity = entity as PluginEntity
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        // This branch reads the property typeConverters from MemoryEntityDao, while the other
        // branches read a property named converters on their DAOs.
        val _tmpConverters: Converters = (context as MemoryEntityDao).typeConverters
        val _tmpManifest: String? = _tmpConverters.manifestToString(_tmpEntity.manifest)
        if (_tmpManifest == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpManifest)
        }
        // enabled and restricted are non-null flags stored as 0 or 1 in slots 3 and 4.
        val _tmpEnabled: Int = if (_tmpEntity.enabled) 1 else 0
        statement.bindLong(3, _tmpEnabled.toLong())
        val _tmpRestricted: Int = if (_tmpEntity.restricted) 1 else 0
        statement.bindLong(4, _tmpRestricted.toLong())
      }
      7 -> {
        // Branch 7 uses no context; all six poll answer values are bound directly from the entity.
        val _tmpEntity = entity as PollAnswer
        val _tmpOptionId = _tmpEntity.optionId
        if (_tmpOptionId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpOptionId)
        }
        val _tmpWidgetId = _tmpEntity.widgetId
        if (_tmpWidgetId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpWidgetId)
        }
        val _tmpAnswer = _tmpEntity.answer
        if (_tmpAnswer == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpAnswer)
        }
        // voteCount is an optional Int; for example, 7 votes binds 7 in slot 4, and null binds
        // NULL rather than 0.
        val _tmpVoteCount = _tmpEntity.voteCount
        if (_tmpVoteCount == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpVoteCount.toLong())
        }
        // selected follows the three-state mapping, so slot 5 can tell an unknown selection (NULL)
        // apart from an unselected one (0).
        val _tmpSelected: Int? = _tmpEntity.selected?.let { if (it) 1 else 0 }
        if (_tmpSelected == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpSelected.toLong())
        }
        val _tmpVoteId = _tmpEntity.voteId
        if (_tmpVoteId == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpVoteId)
        }
      }
      8 -> {
        // Branch 8 expects a Sender and casts context to EntityDao before any slot is bound.
        val _tmpEntity = entity as Sender
        val _tmpConverters: Converters = (context as EntityDao).converters
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpSlug = _tmpEntity.slug
        if (_tmpSlug == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpSlug)
        }
        // created and modified are bound without null checks, so both slots 3 and 4 always receive
        // longs.
        val _tmpCreated = _tmpEntity.created
        statement.bindLong(3, _tmpCreated)
        val _tmpModified = _tmpEntity.modified
        statement.bindLong(4, _tmpModified)
        val _tmpDisplayName = _tmpEntity.displayName
        if (_tmpDisplayName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDisplayName)
        }
        val _tmpDisplayNameInitials = _tmpEntity.displayNameInitials
        if (_tmpDisplayNameInitials == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpDisplayNameInitials)
        }
        val _tmpColor = _tmpEntity.color
        if (_tmpColor == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpColor)
        }
        val _tmpSenderIsPublic: Int = if (_tmpEntity.senderIsPublic) 1 else 0
        statement.bindLong(8, _tmpSenderIsPublic.toLong())
        // As for pages, the imageUrls converter returns non-null text, so slot 9 is never NULL.
        val _tmpImageUrls: String = _tmpConverters.imageUrlsToString(_tmpEntity.imageUrls)
        statement.bindString(9, _tmpImageUrls)
        val _tmpTypeName = _tmpEntity.typeName
        if (_tmpTypeName == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpTypeName)
        }
        // externalWorkspaceMember is nullable: null binds NULL, true binds 1 and false binds 0 in
        // the last slot, 11.
        val _tmpExternalWorkspaceMember: Int? = _tmpEntity.externalWorkspaceMember?.let { if (it) 1 else 0 }
        if (_tmpExternalWorkspaceMember == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpExternalWorkspaceMember.toLong())
        }
      }
      9 -> {
        // A PendingItemEntity fills time_tracking. All three values are bound as longs with no
        // null handling and no context.
        val _tmpEntity = entity as PendingItemEntity
        // Combined with nullif in the SQL, an id of 0 is inserted as NULL; for example, id 0
        // stores NULL and id 5 stores 5. startTime and endTime are stored exactly as given.
        statement.bindLong(1, _tmpEntity.id)
        statement.bindLong(2, _tmpEntity.startTime)
        statement.bindLong(3, _tmpEntity.endTime)
      }
      10 -> {
        // Branch 10 expects a TimelineItem and takes its converters from a PollDao context, cast
        // before any binding.
        val _tmpEntity = entity as TimelineItem
        val _tmpConverters: Converters = (context as PollDao).converters
        // internalId is an optional Int. When it is null, slot 1 is bound as NULL and the table's
        // own rules for that column decide what is stored.
        val _tmpInternalId: Int? = _tmpEntity.internalId
        if (_tmpInternalId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpInternalId.toLong())
        }
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpId)
        }
        // data is serialised unconditionally with timelineDataAdapter, so the property is non-null
        // and slot 3 always holds JSON text.
        val _tmpData: String = _tmpConverters.timelineDataAdapter.toJson(_tmpEntity.data)
        statement.bindString(3, _tmpData)
        val _tmpTimelineSenderId = _tmpEntity.timelineSenderId
        if (_tmpTimelineSenderId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpTimelineSenderId)
        }
        // author and recipient share senderToString and are passed in even when null; slots 5 and
        // 6 become NULL only if the converter returns null.
        val _tmpAuthor: String? = _tmpConverters.senderToString(_tmpEntity.author)
        if (_tmpAuthor == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpAuthor)
        }
        val _tmpRecipient: String? = _tmpConverters.senderToString(_tmpEntity.recipient)
        if (_tmpRecipient == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpRecipient)
        }
        // itemType is a non-null enum stored by its constant name in slot 7, so renaming a
        // constant changes the stored text.
        val _tmpItemType: String = _tmpEntity.itemType.name
        statement.bindString(7, _tmpItemType)
        val _tmpCreated: Long = _tmpEntity.created
        statement.bindLong(8, _tmpCreated)
        // stickyExpiry is optional; absent values bind NULL in slot 9 rather than 0.
        val _tmpStickyExpiry: Long? = _tmpEntity.stickyExpiry
        if (_tmpStickyExpiry == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpStickyExpiry)
        }
        // restricted, unread, parentPublic and reportThresholdExceeded each keep null, true and
        // false distinct as NULL, 1 and 0.
        val _tmpRestricted: Int? = _tmpEntity.restricted?.let { if (it) 1 else 0 }
        if (_tmpRestricted == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpRestricted.toLong())
        }
        val _tmpUnread: Int? = _tmpEntity.unread?.let { if (it) 1 else 0 }
        if (_tmpUnread == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpUnread.toLong())
        }
        val _tmpParentPublic: Int? = _tmpEntity.parentPublic?.let { if (it) 1 else 0 }
        if (_tmpParentPublic == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpParentPublic.toLong())
        }
        val _tmpRemoteReference = _tmpEntity.remoteReference
        if (_tmpRemoteReference == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpRemoteReference)
        }
        val _tmpReportThresholdExceeded: Int? = _tmpEntity.reportThresholdExceeded?.let { if (it) 1 else 0 }
        if (_tmpReportThresholdExceeded == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpReportThresholdExceeded.toLong())
        }
        val _tmpLikeCountResponse: String? = _tmpConverters.likeCountToString(_tmpEntity.likeCountResponse)
        if (_tmpLikeCountResponse == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpLikeCountResponse)
        }
        // relevantShareResponse is null-checked before toJson, so the adapter only sees real
        // values and a missing share binds NULL in slot 16.
        val _tmp: RelevantShareResponse? = _tmpEntity.relevantShareResponse
        val _tmpRelevantShareResponse: String? = if (_tmp != null) {
          _tmpConverters.relevantShareAdapter.toJson(_tmp)
        } else {
          null
        }
        if (_tmpRelevantShareResponse == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpRelevantShareResponse)
        }
        val _tmpCommentCount: Int? = _tmpEntity.commentCount
        if (_tmpCommentCount == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpCommentCount.toLong())
        }
        // Link and video previews are passed to their converters even when absent, and only a null
        // result from the converter leads to NULL in slots 18 and 19.
        val _tmpLinkPreviews: String? = _tmpConverters.linkPreviewsToString(_tmpEntity.linkPreviews)
        if (_tmpLinkPreviews == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpLinkPreviews)
        }
        val _tmpVideoPreviews: String? = _tmpConverters.videoPreviewsToString(_tmpEntity.videoPreviews)
        if (_tmpVideoPreviews == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpVideoPreviews)
        }
        val _tmpPermissions: String? = _tmpConverters.permissionsToString(_tmpEntity.permissions)
        if (_tmpPermissions == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpPermissions)
        }
        val _tmpSubscriptionToken = _tmpEntity.subscriptionToken
        if (_tmpSubscriptionToken == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpSubscriptionToken)
        }
        val _tmpArticleId = _tmpEntity.articleId
        if (_tmpArticleId == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmpArticleId)
        }
        // savedBookmark and isPostConfirmed are non-null flags in slots 23 and 25, while the
        // bookmark id between them may be NULL.
        val _tmpSavedBookmark: Int = if (_tmpEntity.savedBookmark) 1 else 0
        statement.bindLong(23, _tmpSavedBookmark.toLong())
        val _tmpBookMarkId = _tmpEntity.bookMarkId
        if (_tmpBookMarkId == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmpBookMarkId)
        }
        val _tmpIsPostConfirmed: Int = if (_tmpEntity.isPostConfirmed) 1 else 0
        statement.bindLong(25, _tmpIsPostConfirmed.toLong())
        // storyTarget goes through storyTargetAdapter only when present; otherwise slot 26 is
        // NULL.
        val _tmp_1: StoryTargetItemResponse? = _tmpEntity.storyTarget
        val _tmpStoryTarget: String? = if (_tmp_1 != null) {
          _tmpConverters.storyTargetAdapter.toJson(_tmp_1)
        } else {
          null
        }
        if (_tmpStoryTarget == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmpStoryTarget)
        }
        val _tmpSubscribedForNotifications: Int = if (_tmpEntity.subscribedForNotifications) 1 else 0
        statement.bindLong(27, _tmpSubscribedForNotifications.toLong())
        val _tmpIsTranslatable: Int = if (_tmpEntity.isTranslatable) 1 else 0
        statement.bindLong(28, _tmpIsTranslatable.toLong())
        // praisedSenders fills the last slot, 29; any column added to the timeline statement needs
        // a matching bind here to keep the count equal.
        val _tmpPraisedSenders: String? = _tmpConverters.praisedSendersToString(_tmpEntity.praisedSenders)
        if (_tmpPraisedSenders == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmpPraisedSenders)
        }
      }
      11 -> {
        // Branch 11 binds two optional strings with no converters or context.
        val _tmpEntity = entity as CustomTranslationEntity
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpCustomTranslation = _tmpEntity.customTranslation
        if (_tmpCustomTranslation == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpCustomTranslation)
        }
      }
      12 -> {
        // Branch 12 binds channel and contact ids as optional text, followed by the count.
        val _tmpEntity = entity as ChannelUnreadCount
        val _tmpChannelId = _tmpEntity.channelId
        if (_tmpChannelId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpChannelId)
        }
        val _tmpContactId = _tmpEntity.contactId
        if (_tmpContactId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpContactId)
        }
        // The count column takes the entity's unreadCount property, a non-null Long, so slot 3 is
        // never NULL.
        val _tmpCount: Long = _tmpEntity.unreadCount
        statement.bindLong(3, _tmpCount.toLong())
      }
      13 -> {
        // Branch 13 binds the id and thumbnail URL as optional text; no context is read.
        val _tmpEntity = entity as VideoPreviewData
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpThumbnailUrl = _tmpEntity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpThumbnailUrl)
        }
      }
      14 -> {
        // Branch 14 expects a WidgetEntity and casts context to PageAppDao before any binding.
        val _tmpEntity = entity as WidgetEntity
        val _tmpConverters: Converters = (context as PageAppDao).converters
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpParentId = _tmpEntity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpParentId)
        }
        val _tmpParentType = _tmpEntity.parentType
        if (_tmpParentType == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpParentType)
        }
        // The widget type is stored by enum name. A null type leaves slot 4 NULL, and otherwise
        // the constant's name is stored as text.
        val _tmpType: String? = _tmpEntity.type?.name
        if (_tmpType == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpType)
        }
        val _tmpKey = _tmpEntity.key
        if (_tmpKey == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpKey)
        }
        val _tmpSlot = _tmpEntity.slot
        if (_tmpSlot == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpSlot)
        }
        // priority is a non-null Int widened to a long, so slot 7 always holds a number.
        val _tmpPriority: Int = _tmpEntity.priority
        statement.bindLong(7, _tmpPriority.toLong())
        // settings is passed to settingsToString even when null, and slot 8 becomes NULL only when
        // the converter returns null.
        val _tmp: WidgetSettings? = _tmpEntity.settings
        val _tmpSettings: String? = _tmpConverters.settingsToString(_tmp)
        if (_tmpSettings == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpSettings)
        }
        // revisionNumber is optional here, unlike the non-null revisionNumber on WikiArticle in
        // branch 15.
        val _tmpRevisionNumber: Int? = _tmpEntity.revisionNumber
        if (_tmpRevisionNumber == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpRevisionNumber.toLong())
        }
      }
      15 -> {
        // Branch 15 expects a WikiArticle and casts context to WikiArticleDao before binding slot
        // 1.
        val _tmpEntity = entity as WikiArticle
        val _tmpConverters: Converters = (context as WikiArticleDao).converters
        val _tmpId = _tmpEntity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        val _tmpAppId = _tmpEntity.appId
        if (_tmpAppId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpAppId)
        }
        val _tmpSenderId = _tmpEntity.senderId
        if (_tmpSenderId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpSenderId)
        }
        val _tmpAuthor: String? = _tmpConverters.senderToString(_tmpEntity.author)
        if (_tmpAuthor == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpAuthor)
        }
        val _tmpTitle = _tmpEntity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpTitle)
        }
        val _tmpCreated = _tmpEntity.created
        if (_tmpCreated == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpCreated)
        }
        val _tmpModified = _tmpEntity.modified
        if (_tmpModified == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpModified)
        }
        val _tmpDisplayName = _tmpEntity.displayName
        if (_tmpDisplayName == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpDisplayName)
        }
        val _tmpTypeName = _tmpEntity.typeName
        if (_tmpTypeName == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpTypeName)
        }
        // itemType is plain text on WikiArticle and is bound as it is, unlike the enum name used
        // for timeline items.
        val _tmpItemType = _tmpEntity.itemType
        if (_tmpItemType == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpItemType)
        }
        // parentPublic is non-null here, so slot 11 is always 0 or 1.
        val _tmpParentPublic: Int = if (_tmpEntity.parentPublic) 1 else 0
        statement.bindLong(11, _tmpParentPublic.toLong())
        val _tmpSortOrder: Int? = _tmpEntity.sortOrder
        if (_tmpSortOrder == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpSortOrder.toLong())
        }
        // wikiArticles is an optional Int stored as a number or NULL in slot 13.
        val _tmpWikiArticles: Int? = _tmpEntity.wikiArticles
        if (_tmpWikiArticles == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpWikiArticles.toLong())
        }
        val _tmpParentId = _tmpEntity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpParentId)
        }
        // shareCount and revisionNumber are non-null Ints, so slots 15 and 16 always hold numbers.
        val _tmpShareCount: Int = _tmpEntity.shareCount
        statement.bindLong(15, _tmpShareCount.toLong())
        val _tmpRevisionNumber: Int = _tmpEntity.revisionNumber
        statement.bindLong(16, _tmpRevisionNumber.toLong())
        // The translation list itself is non-null, but the converter may still return null, which
        // binds NULL in slot 17.
        val _tmp: List<WikiArticleTranslationResponse> = _tmpEntity.translations
        val _tmpTranslations: String? = _tmpConverters.wikiTranslationsToString(_tmp)
        if (_tmpTranslations == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpTranslations)
        }
        val _tmpDefaultLanguage = _tmpEntity.defaultLanguage
        if (_tmpDefaultLanguage == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpDefaultLanguage)
        }
        val _tmpSubscriptionToken = _tmpEntity.subscriptionToken
        if (_tmpSubscriptionToken == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpSubscriptionToken)
        }
        val _tmpCommentCount: Int = _tmpEntity.commentCount
        statement.bindLong(20, _tmpCommentCount.toLong())
        // likeCount uses the same likeCountToString converter as news and timeline items, storing
        // its text in slot 21.
        val _tmpLikeCount: String? = _tmpConverters.likeCountToString(_tmpEntity.likeCount)
        if (_tmpLikeCount == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpLikeCount)
        }
        val _tmpPermissions: String? = _tmpConverters.permissionsToString(_tmpEntity.permissions)
        if (_tmpPermissions == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmpPermissions)
        }
        val _tmpSubscribedForNotifications: Int = if (_tmpEntity.subscribedForNotifications) 1 else 0
        statement.bindLong(23, _tmpSubscribedForNotifications.toLong())
        val _tmpTeaserImageWideUrl = _tmpEntity.teaserImageWideUrl
        if (_tmpTeaserImageWideUrl == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmpTeaserImageWideUrl)
        }
        // The last slot, 25, takes the three-state teaser flag: null becomes NULL, true becomes 1
        // and false becomes 0.
        val _tmpShowTeaserWithText: Int? = _tmpEntity.showTeaserWithText?.let { if (it) 1 else 0 }
        if (_tmpShowTeaserWithText == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmpShowTeaserWithText.toLong())
        }
      }
      else -> {
        // The fallback branch runs for every tableId outside 0 to 15, matching createQuery's else,
        // and requires a WikiArticleWidget.
        val _tmpEntity = entity as WikiArticleWidget
        val _tmpArticleId = _tmpEntity.articleId
        if (_tmpArticleId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpArticleId)
        }
        val _tmpWidgetId = _tmpEntity.widgetId
        if (_tmpWidgetId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpWidgetId)
        }
        val _tmpTitle = _tmpEntity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpTitle)
        }
        val _tmpSenderName = _tmpEntity.senderName
        if (_tmpSenderName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpSenderName)
        }
        // created, modified and updated are optional longs, bound as numbers or NULL in slots 5 to
        // 7.
        val _tmpCreated = _tmpEntity.created
        if (_tmpCreated == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreated)
        }
        val _tmpModified = _tmpEntity.modified
        if (_tmpModified == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpModified)
        }
        val _tmpUpdated = _tmpEntity.updated
        if (_tmpUpdated == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpUpdated)
        }
        // The WikiWidgetDao cast happens only after seven slots are bound. If it fails, the insert
        // throws before the statement executes.
        val _tmpConverters: Converters = (context as WikiWidgetDao).converters
        val _tmp: ArticleTarget? = _tmpEntity.articleTarget
        // articleTargetToString accepts a possibly null target and returns non-null text, so slot
        // 8 is always bound as text, never as SQL NULL.
        val _tmpArticleTarget: String = _tmpConverters.articleTargetToString(_tmp)
        statement.bindString(8, _tmpArticleTarget)
        val _tmp_1: ArticleTarget? = _tmpEntity.senderTarget
        // senderTarget is serialised with the same converter as articleTarget, so slot 9 is
        // likewise never NULL.
        val _tmpSenderTarget: String = _tmpConverters.articleTargetToString(_tmp_1)
        statement.bindString(9, _tmpSenderTarget)
      }
    }
  }
}

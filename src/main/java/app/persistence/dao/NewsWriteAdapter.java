/*
 * Binds NewsEntity values into Room delete and update statements for the news table, where a row
 * is keyed by the pair of id and personalFeedItem. The kind set at construction picks both the SQL
 * from createQuery and the binding path in bindEntity, so the two switches must agree on kind.
 * bind simply forwards each entity to bindEntity. Kind 0 binds only the two key values. Any other
 * kind binds 39 column values followed by the two key values, using the owning NewsDao's
 * Converters to turn structured fields into text.
 */
package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor;
import app.prefs.Converters;
import app.chat.model.NewsEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NewsWriteAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;
    /**
     * Owning DAO. Only its converters are used here, to serialise author, translations and other
     * structured fields.
     */
    public final NewsDao newsDao;

    public NewsWriteAdapter(NewsDao newsDao, CoyoMemoryDatabase coyoMemoryDatabase, int kind) {
        super(coyoMemoryDatabase);
        this.kind = kind;
        this.newsDao = newsDao;
    }

    /**
     * Room calls bind with each entity before executing the compiled statement, so this runs once
     * per entity in handle or handleMultiple.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Both cases cast and forward identically because bindEntity repeats the switch on kind.
        // An argument that is not a NewsEntity throws ClassCastException.
        switch (this.kind) {
            case 0:
                bindEntity(statement, (NewsEntity) entity);
                return;
            default:
                bindEntity(statement, (NewsEntity) entity);
                return;
        }
    }

    // kind 0 deletes a news row by its key, otherwise the whole row is updated
    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `news` WHERE `id` = ? AND `personalFeedItem` = ?";
            default:
                // There are 41 placeholders: 39 in SET, numbered in column order, then id and
                // personalFeedItem in WHERE. OR ABORT makes a constraint conflict abort this
                // statement and undo its changes, while earlier statements in the same transaction
                // keep theirs.
                return "UPDATE OR ABORT `news` SET `id` = ?,`appId` = ?,`senderId` = ?,`title` = ?,`teaserText` = ?,`teaserImageUrl` = ?,`teaserImageWideUrl` = ?,`showTeaserWithText` = ?,`senderName` = ?,`senderType` = ?,`typeName` = ?,`created` = ?,`updated` = ?,`publishDate` = ?,`author` = ?,`originalAuthor` = ?,`senderAvatarImageUrl` = ?,`publishAsAuthor` = ?,`translations` = ?,`defaultLanguage` = ?,`published` = ?,`commentsEnabled` = ?,`commentsFrozen` = ?,`permissions` = ?,`likeCountResponse` = ?,`commentCount` = ?,`subscriptionToken` = ?,`personalFeedItem` = ?,`subscribedForNotifications` = ?,`usedLanguage` = ?,`isContentTranslatable` = ?,`isTitleTranslatable` = ?,`isTeaserTranslatable` = ?,`isTranslationDisplayed` = ?,`titleTranslation` = ?,`teaserTranslation` = ?,`teaserImageWideFileId` = ?,`teaserImageWideSenderId` = ?,`podcastLanguages` = ? WHERE `id` = ? AND `personalFeedItem` = ?";
        }
    }

    /**
     * Positions are 1-based and must match the ? order of createQuery for the same kind. Adding a
     * column means inserting a bind and shifting every later index, including the two WHERE key
     * positions at the end.
     */
    public final void bindEntity(SupportSQLiteStatement sqlStatement, NewsEntity newsEntity) {
        switch (this.kind) {
            case 0: {
                String id = newsEntity.getId();
                // A null id is bound as SQL NULL. Because id = NULL is never true in SQLite, such
                // an entity matches no row.
                if (id == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, id);
                }
                // The boolean key is stored as an integer, so true binds 1 and false binds 0 for
                // the second WHERE placeholder.
                sqlStatement.bindLong(2, newsEntity.getPersonalFeedItem() ? 1L : 0L);
                // The delete SQL has only two placeholders, so binding stops after slot 2.
                return;
            }
            default: {
                // Slot 1 sets the id column to the entity's current id. The same getter fills slot
                // 40 for the WHERE, so this update cannot move a row to a new id.
                String id = newsEntity.getId();
                if (id == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, id);
                }
                String appId = newsEntity.getAppId();
                if (appId == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, appId);
                }
                String senderId = newsEntity.getSenderId();
                if (senderId == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, senderId);
                }
                String title = newsEntity.getTitle();
                if (title == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, title);
                }
                String teaserText = newsEntity.getTeaserText();
                if (teaserText == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, teaserText);
                }
                String teaserImageUrl = newsEntity.getTeaserImageUrl();
                if (teaserImageUrl == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, teaserImageUrl);
                }
                String teaserImageWideUrl = newsEntity.getTeaserImageWideUrl();
                if (teaserImageWideUrl == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, teaserImageWideUrl);
                }
                // Nullable Booleans have three states: NULL when absent, otherwise 1 or 0.
                Boolean showTeaserWithText = newsEntity.getShowTeaserWithText();
                if (showTeaserWithText == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindLong(8, showTeaserWithText.booleanValue() ? 1 : 0);
                }
                String senderName = newsEntity.getSenderName();
                if (senderName == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindString(9, senderName);
                }
                String senderType = newsEntity.getSenderType();
                if (senderType == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindString(10, senderType);
                }
                String typeName = newsEntity.getTypeName();
                if (typeName == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindString(11, typeName);
                }
                // Timestamps are bound as raw longs with no conversion, and null becomes SQL NULL.
                Long created = newsEntity.getCreated();
                if (created == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindLong(12, created.longValue());
                }
                Long updated = newsEntity.getUpdated();
                if (updated == null) {
                    sqlStatement.bindNull(13);
                } else {
                    sqlStatement.bindLong(13, updated.longValue());
                }
                Long publishDate = newsEntity.getPublishDate();
                if (publishDate == null) {
                    sqlStatement.bindNull(14);
                } else {
                    sqlStatement.bindLong(14, publishDate.longValue());
                }
                // Author is serialised to text by the converters. If that returns null, NULL is
                // bound.
                String authorValue = this.newsDao.converters.senderToString(newsEntity.getAuthor());
                if (authorValue == null) {
                    sqlStatement.bindNull(15);
                } else {
                    sqlStatement.bindString(15, authorValue);
                }
                // originalAuthor is checked for null before the JSON adapter is called, so the
                // adapter only sees non-null values and a missing author binds NULL.
                NewsOriginalAuthor newsOriginalAuthor = newsEntity.getOriginalAuthor();
                // The converters reference is fetched once here and reused for the remaining
                // structured fields.
                Converters converters = this.newsDao.converters;
                String originalAuthorValue;
                if (newsOriginalAuthor != null) {
                    originalAuthorValue = converters.newsOriginalAuthorAdapter.toJson(newsOriginalAuthor);
                } else {
                    originalAuthorValue = null;
                }
                if (originalAuthorValue == null) {
                    sqlStatement.bindNull(16);
                } else {
                    sqlStatement.bindString(16, originalAuthorValue);
                }
                String senderAvatarImageUrl = newsEntity.getSenderAvatarImageUrl();
                if (senderAvatarImageUrl == null) {
                    sqlStatement.bindNull(17);
                } else {
                    sqlStatement.bindString(17, senderAvatarImageUrl);
                }
                // publishAsAuthor, and published below, are primitive flags with no null branch,
                // so they always bind 1 or 0 and never NULL.
                sqlStatement.bindLong(18, newsEntity.getPublishAsAuthor() ? 1 : 0);
                // Translations, permissions, like counts and podcast languages all follow the same
                // pattern: convert to a string, then bind NULL if the converter returns null.
                String translations = converters.translationsToString(newsEntity.getTranslations());
                if (translations == null) {
                    sqlStatement.bindNull(19);
                } else {
                    sqlStatement.bindString(19, translations);
                }
                String defaultLanguage = newsEntity.getDefaultLanguage();
                if (defaultLanguage == null) {
                    sqlStatement.bindNull(20);
                } else {
                    sqlStatement.bindString(20, defaultLanguage);
                }
                sqlStatement.bindLong(21, newsEntity.getPublished() ? 1 : 0);
                Boolean commentsEnabled = newsEntity.getCommentsEnabled();
                if (commentsEnabled == null) {
                    sqlStatement.bindNull(22);
                } else {
                    sqlStatement.bindLong(22, commentsEnabled.booleanValue() ? 1 : 0);
                }
                Boolean commentsFrozen = newsEntity.getCommentsFrozen();
                if (commentsFrozen == null) {
                    sqlStatement.bindNull(23);
                } else {
                    sqlStatement.bindLong(23, commentsFrozen.booleanValue() ? 1 : 0);
                }
                String permissions = converters.permissionsToString(newsEntity.getPermissions());
                if (permissions == null) {
                    sqlStatement.bindNull(24);
                } else {
                    sqlStatement.bindString(24, permissions);
                }
                String likeCountResponse = converters.likeCountToString(newsEntity.getLikeCountResponse());
                if (likeCountResponse == null) {
                    sqlStatement.bindNull(25);
                } else {
                    sqlStatement.bindString(25, likeCountResponse);
                }
                sqlStatement.bindLong(26, newsEntity.getCommentCount());
                String subscriptionToken = newsEntity.getSubscriptionToken();
                if (subscriptionToken == null) {
                    sqlStatement.bindNull(27);
                } else {
                    sqlStatement.bindString(27, subscriptionToken);
                }
                // Slot 28 writes the key flag into the SET list, and slot 41 binds the same flag
                // for the WHERE, so this update keeps the row under its original key, as it does
                // for the id.
                sqlStatement.bindLong(28, newsEntity.getPersonalFeedItem() ? 1L : 0L);
                sqlStatement.bindLong(29, newsEntity.getSubscribedForNotifications() ? 1 : 0);
                String usedLanguage = newsEntity.getUsedLanguage();
                if (usedLanguage == null) {
                    sqlStatement.bindNull(30);
                } else {
                    sqlStatement.bindString(30, usedLanguage);
                }
                // The four translation flags are primitive and always bind 1 or 0 at slots 31 to
                // 34.
                sqlStatement.bindLong(31, newsEntity.isContentTranslatable() ? 1 : 0);
                sqlStatement.bindLong(32, newsEntity.isTitleTranslatable() ? 1 : 0);
                sqlStatement.bindLong(33, newsEntity.isTeaserTranslatable() ? 1 : 0);
                sqlStatement.bindLong(34, newsEntity.isTranslationDisplayed() ? 1 : 0);
                String titleTranslation = newsEntity.getTitleTranslation();
                if (titleTranslation == null) {
                    sqlStatement.bindNull(35);
                } else {
                    sqlStatement.bindString(35, titleTranslation);
                }
                String teaserTranslation = newsEntity.getTeaserTranslation();
                if (teaserTranslation == null) {
                    sqlStatement.bindNull(36);
                } else {
                    sqlStatement.bindString(36, teaserTranslation);
                }
                String teaserImageWideFileId = newsEntity.getTeaserImageWideFileId();
                if (teaserImageWideFileId == null) {
                    sqlStatement.bindNull(37);
                } else {
                    sqlStatement.bindString(37, teaserImageWideFileId);
                }
                String teaserImageWideSenderId = newsEntity.getTeaserImageWideSenderId();
                if (teaserImageWideSenderId == null) {
                    sqlStatement.bindNull(38);
                } else {
                    sqlStatement.bindString(38, teaserImageWideSenderId);
                }
                String podcastLanguages = converters.podcastLanguagesToString(newsEntity.getPodcastLanguages());
                if (podcastLanguages == null) {
                    sqlStatement.bindNull(39);
                } else {
                    sqlStatement.bindString(39, podcastLanguages);
                }
                // Worked example: an entity with id "n1" and personalFeedItem true binds "n1" at
                // slots 1 and 40 and binds 1 at slots 28 and 41, so only the row keyed ("n1", 1)
                // is updated.
                String keyId = newsEntity.getId();
                if (keyId == null) {
                    sqlStatement.bindNull(40);
                } else {
                    sqlStatement.bindString(40, keyId);
                }
                // Final WHERE slot. The int literals 1 and 0 widen to long, so this binds the same
                // values as slot 2 of the delete path.
                sqlStatement.bindLong(41, newsEntity.getPersonalFeedItem() ? 1 : 0);
                return;
            }
        }
    }
}

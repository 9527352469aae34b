/*
 * Runs one prepared Room query against the database of a FileDetailsDao and maps the first row of
 * the result, with an integer variant choosing both the mapping and when the query is released.
 * Variants 0 and 1 build a FileDetails from twenty-one named columns, decoding serialized columns
 * through the dao's converters. Any other variant reads a single column and converts it to a
 * LikeCountResponse. Variants 0 and 2 release the query in finalize, while variant 1 releases it
 * at the end of readFileDetails. Every read closes its cursor before returning, and an empty
 * result yields null.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.quaranix.messenger.android.io.model.receive.ImageMetaDataResponse;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

/**
 * call returns a FileDetails, a LikeCountResponse or null, depending on the variant and on whether
 * any row matched.
 */
public final class FileDetailsCallable implements Callable {
    // Selects the query to run and whether the query is released after reading or on finalization
    public final int variant;

    /**
     * A variant 1 callable gets one read from this query before releasing it, while variant 0 can
     * run the query again on each call until finalize releases it.
     */
    public final RoomSQLiteQuery query;
    public final FileDetailsDao source;

    public FileDetailsCallable(FileDetailsDao source, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.source = source;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Variants 0 and 1 share one entry point; readFileDetails branches on the variant again to
        // decide whether to release the query after reading.
        switch (this.variant) {
            case 0:
                return readFileDetails();
            case 1:
                return readFileDetails();
            default:
                // Any variant other than 0 or 1 reads only column 0 of the first row; no
                // cancellation signal is passed, and the query is left open here.
                Cursor cursor = DBUtil.query(source.database, query, false, null);
                try {
                    String json = null;
                    if (cursor.moveToFirst()) {
                        // A NULL cell leaves json null, and that null is still passed to
                        // toLikeCount, so a row with a NULL value yields whatever the converter
                        // returns for null rather than this method's own null.
                        if (!cursor.isNull(0)) {
                            json = cursor.getString(0);
                        }

                        return source.converters.toLikeCount(json);
                    }

                    // Reached only when the query matched no rows.
                    return null;
                } finally {
                    cursor.close();
                }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        switch (this.variant) {
            case 0:
                // Variant 0 keeps its query for repeated calls and releases it only when the
                // callable is finalized.
                query.release();
                break;
            case 1:
            default:
                // Variant 1 releases its query at the end of readFileDetails, so it and any
                // variant above 2 only run the default finalization.
                super.finalize();
                break;
            case 2:
                // Variant 2 releases here because the single-column read in call leaves the query
                // open.
                query.release();
                break;
        }
    }

    /**
     * Maps the first row into FileDetails, or returns null when there is none; both branches map
     * identically, but the default branch also releases the query once its cursor is closed.
     */
    public final FileDetails readFileDetails() {
        switch (this.variant) {
            case 0:
                Cursor mainCursor = DBUtil.query(source.database, query, false, null);

                try {
                    // Indices are looked up by name once, before any row is read, and
                    // getColumnIndexOrThrow fails the whole read if the result lacks any of these
                    // columns, even when no rows matched.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "id");
                    int senderIdIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "senderId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "name");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "displayName");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "modified");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "typeName");
                    int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "contentType");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "description");
                    int lengthIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "length");
                    int isFolderIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "folder");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "parentId");
                    int appRootIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "appRoot");
                    int tokenIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "subscriptionToken");
                    int likeCountIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "likeCountResponse");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "commentCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "permissions");
                    int imageMetaDataIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "imageMetaData");
                    int notificationsIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "subscribedForNotifications");
                    int authorNameIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "authorName");
                    int senderIndex = CursorUtil.getColumnIndexOrThrow(mainCursor, "sender");

                    FileDetails results = null;
                    // Only the first row is read; any further rows the query returns are ignored.
                    if (mainCursor.moveToFirst()) {
                        String id = mainCursor.isNull(idIndex) ? null : mainCursor.getString(idIndex);
                        String senderId = mainCursor.isNull(senderIdIndex) ? null : mainCursor.getString(senderIdIndex);
                        String name = mainCursor.isNull(nameIndex) ? null : mainCursor.getString(nameIndex);
                        String displayName = mainCursor.isNull(displayNameIndex) ? null : mainCursor.getString(displayNameIndex);
                        // created and modified are read as primitive longs with no null check,
                        // unlike the nullable string columns around them.
                        long created = mainCursor.getLong(createdIndex);
                        long modified = mainCursor.getLong(modifiedIndex);
                        String typeName = mainCursor.isNull(typeNameIndex) ? null : mainCursor.getString(typeNameIndex);
                        String contentType = mainCursor.isNull(contentTypeIndex) ? null : mainCursor.getString(contentTypeIndex);
                        String description = mainCursor.isNull(descriptionIndex) ? null : mainCursor.getString(descriptionIndex);
                        // length stays a nullable Long, so a NULL cell remains distinct from a
                        // length of zero.
                        Long length = mainCursor.isNull(lengthIndex) ? null : mainCursor.getLong(lengthIndex);
                        Integer folderInt = mainCursor.isNull(isFolderIndex) ? null : mainCursor.getInt(isFolderIndex);
                        // SQLite holds booleans as integers: 1 or any other nonzero value becomes
                        // TRUE, 0 becomes FALSE, and NULL stays null, giving three states; appRoot
                        // follows the same rule.
                        Boolean folder = folderInt == null ? null : Boolean.valueOf(folderInt.intValue() != 0);
                        String parentId = mainCursor.isNull(parentIdIndex) ? null : mainCursor.getString(parentIdIndex);
                        Integer appRootInt = mainCursor.isNull(appRootIndex) ? null : mainCursor.getInt(appRootIndex);
                        Boolean appRoot = appRootInt == null ? null : Boolean.valueOf(appRootInt.intValue() != 0);
                        String subscriptionToken = mainCursor.isNull(tokenIndex) ? null : mainCursor.getString(tokenIndex);
                        String likeCountStr = mainCursor.isNull(likeCountIndex) ? null : mainCursor.getString(likeCountIndex);
                        // toLikeCount receives the string even when it is null, so the converter
                        // decides what an absent value maps to; permissions and sender follow the
                        // same pattern.
                        LikeCountResponse likeCountResponse = source.converters.toLikeCount(likeCountStr);
                        Integer commentCount = mainCursor.isNull(commentCountIndex) ? null : mainCursor.getInt(commentCountIndex);
                        String permissionsStr = mainCursor.isNull(permissionsIndex) ? null : mainCursor.getString(permissionsIndex);
                        PermissionsResponse permissionsResponse = source.converters.toPermissions(permissionsStr);
                        String imageMetaDataJson = mainCursor.isNull(imageMetaDataIndex) ? null : mainCursor.getString(imageMetaDataIndex);
                        // Image metadata goes straight to the converter's JSON adapter, and only
                        // for a non-null cell, so NULL becomes a null ImageMetaDataResponse
                        // without calling the adapter.
                        ImageMetaDataResponse imageMetaDataResponse = imageMetaDataJson != null ? (ImageMetaDataResponse)source.converters.imageMetaDataAdapter.fromJson(imageMetaDataJson) : null;
                        // subscribedForNotifications is read without a null check into a primitive
                        // boolean; any nonzero value means true.
                        boolean notifications = mainCursor.getInt(notificationsIndex) != 0;
                        String authorName = mainCursor.isNull(authorNameIndex) ? null : mainCursor.getString(authorNameIndex);
                        String senderJson = mainCursor.isNull(senderIndex) ? null : mainCursor.getString(senderIndex);
                        SenderItemResponse senderResponse = source.converters.toSenderItemResponse(senderJson);

                        // Arguments must follow the FileDetails constructor order exactly; id,
                        // senderId, name and displayName are all strings, so a swap among them
                        // would still compile.
                        results = new FileDetails(
                                id, senderId, name, displayName, created, modified, typeName, contentType, description, length,
                                folder, parentId, appRoot, subscriptionToken, likeCountResponse, commentCount, permissionsResponse,
                                imageMetaDataResponse, notifications, authorName, senderResponse
                        );
                    }
                    return results;
                } finally {
                    // Only the cursor is closed here, which leaves the query usable for further
                    // calls until finalize releases it.
                    mainCursor.close();
                }
            // Reached by variant 1 and by any other variant other than 0 that calls this method;
            // the mapping matches the branch above column for column.
            default:
                Cursor cursor = DBUtil.query(source.database, query, false, null);

                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
                    int isFolderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int appRootIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appRoot");
                    int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
                    int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int imageMetaDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageMetaData");
                    int notificationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
                    int authorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorName");
                    int senderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender");

                    FileDetails results = null;
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        long created = cursor.getLong(createdIndex);
                        long modified = cursor.getLong(modifiedIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        Long length = cursor.isNull(lengthIndex) ? null : cursor.getLong(lengthIndex);
                        Integer folderInt = cursor.isNull(isFolderIndex) ? null : cursor.getInt(isFolderIndex);
                        Boolean folder = folderInt == null ? null : Boolean.valueOf(folderInt.intValue() != 0);
                        String parentId = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        Integer appRootInt = cursor.isNull(appRootIndex) ? null : cursor.getInt(appRootIndex);
                        Boolean appRoot = appRootInt == null ? null : Boolean.valueOf(appRootInt.intValue() != 0);
                        String subscriptionToken = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                        String likeCountStr = cursor.isNull(likeCountIndex) ? null : cursor.getString(likeCountIndex);
                        LikeCountResponse likeCountResponse = source.converters.toLikeCount(likeCountStr);
                        Integer commentCount = cursor.isNull(commentCountIndex) ? null : cursor.getInt(commentCountIndex);
                        String permissionsStr = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                        PermissionsResponse permissionsResponse = source.converters.toPermissions(permissionsStr);
                        String imageMetaDataJson = cursor.isNull(imageMetaDataIndex) ? null : cursor.getString(imageMetaDataIndex);
                        ImageMetaDataResponse imageMetaDataResponse = imageMetaDataJson != null ? (ImageMetaDataResponse)source.converters.imageMetaDataAdapter.fromJson(imageMetaDataJson) : null;
                        boolean notifications = cursor.getInt(notificationsIndex) != 0;
                        String authorName = cursor.isNull(authorNameIndex) ? null : cursor.getString(authorNameIndex);
                        String senderJson = cursor.isNull(senderIndex) ? null : cursor.getString(senderIndex);
                        SenderItemResponse senderResponse = source.converters.toSenderItemResponse(senderJson);

                        results = new FileDetails(
                                id, senderId, name, displayName, created, modified, typeName, contentType, description, length,
                                folder, parentId, appRoot, subscriptionToken, likeCountResponse, commentCount, permissionsResponse,
                                imageMetaDataResponse, notifications, authorName, senderResponse
                        );
                    }
                    return results;
                } finally {
                    cursor.close();
                    // This variant releases its query right after reading
                    query.release();
                }
        }
    }
}

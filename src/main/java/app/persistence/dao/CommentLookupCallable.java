/*
 * Runs a prepared Room query against the database held by a CommentDao and turns its first row
 * into a result, with the variant picking the shape. Variant 0 maps every column into a Comment,
 * and any other value converts the first column into a like count through the DAO's converters.
 * Both paths return null when the query yields no rows. The cursor is closed in a finally block in
 * both paths. The query itself is released at different times: the like-count path releases it at
 * the end of call, while the Comment path keeps it until the callable is finalized.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.persistence.data.Comment;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class CommentLookupCallable implements Callable {
    // 0 loads a whole comment, any other value only its like count.
    public final int variant;

    /**
     * Owned by this callable. It is released either at the end of call or in finalize, depending
     * on the variant.
     */
    public final RoomSQLiteQuery statement;

    public final CommentDao daoHolder;

    public CommentLookupCallable(CommentDao dao, RoomSQLiteQuery query, int i) {
        this.variant = i;
        this.daoHolder = dao;
        this.statement = query;
    }

    @Override
    public Object call() {
        switch (variant) {
            default: {
                Cursor cursor = DBUtil.query(daoHolder.database, statement, false, null);
                try {
                    // Only column 0 of the first row is read, and a NULL value reaches toLikeCount
                    // as null. With no rows the converter is not called and null is returned.
                    return cursor.moveToFirst() ? daoHolder.converters.toLikeCount(cursor.isNull(0) ? null : cursor.getString(0)) : null;
                } finally {
                    // Releasing here hands the pooled query back after this one run.
                    cursor.close();
                    statement.release();
                }
            }
            case 0: {
                Cursor cursor = DBUtil.query(daoHolder.database, statement, false, null);
                try {
                    // Indexes are looked up by name before the cursor moves, so the mapping does
                    // not depend on the SELECT column order. A missing column throws
                    // IllegalArgumentException at once.
                    int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int targetId = CursorUtil.getColumnIndexOrThrow(cursor, "targetId");
                    int targetTypeName = CursorUtil.getColumnIndexOrThrow(cursor, "targetTypeName");
                    int senderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                    int created = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modified = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int message = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    int edited = CursorUtil.getColumnIndexOrThrow(cursor, "edited");
                    int removed = CursorUtil.getColumnIndexOrThrow(cursor, "removed");
                    int isReported = CursorUtil.getColumnIndexOrThrow(cursor, "isReported");
                    int permissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int subCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "subCommentCount");
                    int likeCountResponse = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
                    int subscriptionToken = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
                    int parentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int subscribedForNotifications = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
                    int translatedMessage = CursorUtil.getColumnIndexOrThrow(cursor, "translatedMessage");
                    int isTranslationDisplayed = CursorUtil.getColumnIndexOrThrow(cursor, "isTranslationDisplayed");
                    int isTranslatable = CursorUtil.getColumnIndexOrThrow(cursor, "isTranslatable");
                    // An empty result gives null. Only the first row is mapped, even if the query
                    // returns more.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    String targetTypeValue = cursor.isNull(targetTypeName) ? null : cursor.getString(targetTypeName);
                    // The target type is stored as its enum constant name. valueOf throws
                    // IllegalArgumentException for a stored name that matches no constant.
                    TargetTypeEnum targetType = targetTypeValue != null ? TargetTypeEnum.valueOf(targetTypeValue) : null;
                    // Nullable columns map to null. created, modified, removed,
                    // subscribedForNotifications, isTranslationDisplayed and isTranslatable are
                    // read as primitives with no isNull check. Booleans are stored as integers,
                    // where any nonzero value means true.
                    return new Comment(
                            cursor.isNull(id) ? null : cursor.getString(id),
                            cursor.isNull(targetId) ? null : cursor.getString(targetId),
                            targetType,
                            cursor.isNull(senderId) ? null : cursor.getString(senderId),
                            cursor.getLong(created),
                            cursor.getLong(modified),
                            cursor.isNull(message) ? null : cursor.getString(message),
                            cursor.isNull(edited) ? null : cursor.getInt(edited) != 0,
                            cursor.getInt(removed) != 0,
                            cursor.isNull(isReported) ? null : cursor.getInt(isReported) != 0,
                            daoHolder.converters.toPermissions(cursor.isNull(permissions) ? null : cursor.getString(permissions)),
                            cursor.isNull(subCommentCount) ? null : cursor.getInt(subCommentCount),
                            daoHolder.converters.toLikeCount(cursor.isNull(likeCountResponse) ? null : cursor.getString(likeCountResponse)),
                            cursor.isNull(subscriptionToken) ? null : cursor.getString(subscriptionToken),
                            cursor.isNull(parentId) ? null : cursor.getString(parentId),
                            cursor.getInt(subscribedForNotifications) != 0,
                            cursor.isNull(translatedMessage) ? null : cursor.getString(translatedMessage),
                            cursor.getInt(isTranslationDisplayed) != 0,
                            cursor.getInt(isTranslatable) != 0);
                } finally {
                    // Unlike the other branch, the query is not released here, so it stays bound
                    // and usable for a later call.
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (variant != 0) {
            super.finalize();
            return;
        }
        statement.release();
    }
}

package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.p1_2;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.persistence.data.Comment;
import d9.m0_2;

import java.util.concurrent.Callable;

/**
 * Runs a prepared comment query when called and maps the first row of the result, or returns null
 * when there is no row.
 */
public final class CommentLookupCallable implements Callable {
    // 0 loads a whole comment, any other value only its like count.
    public final int variant;

    public final m0_2 statement;

    public final CommentDao daoHolder;

    public CommentLookupCallable(CommentDao dao, m0_2 query, int i) {
        this.variant = i;
        this.daoHolder = dao;
        this.statement = query;
    }

    @Override
    public Object call() {
        switch (variant) {
            default: {
                Cursor cursor = p1_2.f0(daoHolder.database, statement, false);
                try {
                    // Reads column 0 by position, so the query must select the like count as its
                    // first column.
                    return cursor.moveToFirst() ? daoHolder.converters.toLikeCountResponse(cursor.isNull(0) ? null : cursor.getString(0)) : null;
                } finally {
                    cursor.close();
                    // Only this branch releases the statement after the query. Variant 0 releases
                    // it in finalize() instead.
                    statement.m0();
                }
            }
            case 0: {
                Cursor cursor = p1_2.f0(daoHolder.database, statement, false);
                try {
                    // Indexes are resolved before moveToFirst, so an empty result still requires
                    // the columns to exist.
                    int id = p1_2.R(cursor, "id");
                    int targetId = p1_2.R(cursor, "targetId");
                    int targetTypeName = p1_2.R(cursor, "targetTypeName");
                    int senderId = p1_2.R(cursor, "senderId");
                    int created = p1_2.R(cursor, "created");
                    int modified = p1_2.R(cursor, "modified");
                    int message = p1_2.R(cursor, "message");
                    int edited = p1_2.R(cursor, "edited");
                    int removed = p1_2.R(cursor, "removed");
                    int isReported = p1_2.R(cursor, "isReported");
                    int permissions = p1_2.R(cursor, "permissions");
                    int subCommentCount = p1_2.R(cursor, "subCommentCount");
                    int likeCountResponse = p1_2.R(cursor, "likeCountResponse");
                    int subscriptionToken = p1_2.R(cursor, "subscriptionToken");
                    int parentId = p1_2.R(cursor, "parentId");
                    int subscribedForNotifications = p1_2.R(cursor, "subscribedForNotifications");
                    int translatedMessage = p1_2.R(cursor, "translatedMessage");
                    int isTranslationDisplayed = p1_2.R(cursor, "isTranslationDisplayed");
                    int isTranslatable = p1_2.R(cursor, "isTranslatable");
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    String targetTypeValue = cursor.isNull(targetTypeName) ? null : cursor.getString(targetTypeName);
                    // valueOf throws IllegalArgumentException if the stored text names no
                    // TargetTypeEnum constant.
                    TargetTypeEnum targetType = targetTypeValue != null ? TargetTypeEnum.valueOf(targetTypeValue) : null;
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
                            daoHolder.converters.toPermissionsResponse(cursor.isNull(permissions) ? null : cursor.getString(permissions)),
                            cursor.isNull(subCommentCount) ? null : cursor.getInt(subCommentCount),
                            daoHolder.converters.toLikeCountResponse(cursor.isNull(likeCountResponse) ? null : cursor.getString(likeCountResponse)),
                            cursor.isNull(subscriptionToken) ? null : cursor.getString(subscriptionToken),
                            cursor.isNull(parentId) ? null : cursor.getString(parentId),
                            cursor.getInt(subscribedForNotifications) != 0,
                            cursor.isNull(translatedMessage) ? null : cursor.getString(translatedMessage),
                            cursor.getInt(isTranslationDisplayed) != 0,
                            cursor.getInt(isTranslatable) != 0);
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * The variant 0 statement is released here because it may be run more than once. For other
     * variants, release already happened in call().
     */
    @Override
    public void finalize() throws Throwable {
        if (variant != 0) {
            super.finalize();
            return;
        }
        statement.m0();
    }
}

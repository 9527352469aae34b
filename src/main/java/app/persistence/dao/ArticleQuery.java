/*
 * Runs a prepared Room query whose result carries the article columns and maps result rows into
 * ArticleEntity objects. The kind chosen at construction selects between list mapping and
 * single-row mapping. Both paths resolve column indexes once and read each nullable column with an
 * explicit NULL check. The three target columns pass through the owning DAO's Converters. The
 * cursor is closed and the query released in a finally block, so one instance serves one call.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget;
import app.prefs.Converters;
import app.chat.model.ArticleEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ArticleQuery implements Callable {
    /**
     * Compiled query with its arguments already bound. It is released back to Room at the end of
     * call(), so it must not be shared with another caller or run a second time.
     */
    public final RoomSQLiteQuery statement;
    public final int kind;
    public final ArticleDao articleDao;

    public ArticleQuery(ArticleDao articleDao, RoomSQLiteQuery compiledQuery, int kind) {
        this.kind = kind;
        this.articleDao = articleDao;
        this.statement = compiledQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String senderTargetValue;
        int kind = this.kind;
        RoomSQLiteQuery compiledQuery = this.statement;
        // The DAO supplies both the database to query and the Converters, so mapping uses the same
        // converter instance the DAO owns.
        ArticleDao articleDao = this.articleDao;
        // kind 0 reads every row into a list, otherwise only the first row (or null)
        switch (kind) {
            case 0: {
                RoomDatabase roomDatabase = articleDao.database;
                Converters converters = articleDao.converters;
                // With maybeCopy false and no cancellation signal, the cursor is read directly and
                // the query cannot be cancelled midway.
                Cursor cursor = DBUtil.query(roomDatabase, compiledQuery, false, null);
                // Column lookup sits inside try, so a missing column still closes the cursor and
                // releases the query.
                try {
                    // Indexes are looked up by name once per call rather than once per row. A
                    // result missing any of these 15 columns throws IllegalArgumentException
                    // before any row is read.
                    int articleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
                    int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int senderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderName");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
                    int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int teaserImageWideFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideFileId");
                    int teaserImageWideSenderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideSenderId");
                    int appDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appDisplayName");
                    int articleTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleTarget");
                    int appTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appTarget");
                    int senderTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderTarget");
                    int teaserTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserText");
                    // getCount gives the row total, so the list is presized. A query returning 3
                    // rows yields a 3-element list, and one returning none yields an empty list
                    // rather than null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // moveToNext starts from before the first row, so the loop visits each row
                    // once and ends when it returns false.
                    while (cursor.moveToNext()) {
                        String articleId = cursor.isNull(articleIdIndex) ? null : cursor.getString(articleIdIndex);
                        String widgetId = cursor.isNull(widgetIdIndex) ? null : cursor.getString(widgetIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String senderName = cursor.isNull(senderNameIndex) ? null : cursor.getString(senderNameIndex);
                        // Checking isNull first keeps a NULL timestamp as null instead of whatever
                        // getLong would report for a NULL column.
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        Long published = cursor.isNull(publishedIndex) ? null : Long.valueOf(cursor.getLong(publishedIndex));
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        String teaserImageWideFileId = cursor.isNull(teaserImageWideFileIdIndex) ? null : cursor.getString(teaserImageWideFileIdIndex);
                        String teaserImageWideSenderId = cursor.isNull(teaserImageWideSenderIdIndex) ? null : cursor.getString(teaserImageWideSenderIdIndex);
                        String appDisplayName = cursor.isNull(appDisplayNameIndex) ? null : cursor.getString(appDisplayNameIndex);
                        // Targets are stored as text and decoded by the DAO's Converters. The raw
                        // string, or null for a NULL column, is handed over as is.
                        ArticleTarget articleTarget = converters.toArticleTarget(cursor.isNull(articleTargetIndex) ? null : cursor.getString(articleTargetIndex));
                        ArticleTarget appTarget = converters.toArticleTarget(cursor.isNull(appTargetIndex) ? null : cursor.getString(appTargetIndex));
                        // Same NULL handling as the other columns, written out as an if block. The
                        // value is converted inside the constructor call below.
                        if (cursor.isNull(senderTargetIndex)) {
                            senderTargetValue = null;
                        } else {
                            senderTargetValue = cursor.getString(senderTargetIndex);
                        }
                        // Constructor arguments follow the column order looked up above, with
                        // teaserText last. Reordering either side would silently swap fields of
                        // the same type.
                        arrayList.add(new ArticleEntity(articleId, widgetId, title, senderName, publishDate, published, created, modified, teaserImageWideFileId, teaserImageWideSenderId, appDisplayName, articleTarget, appTarget, converters.toArticleTarget(senderTargetValue), cursor.isNull(teaserTextIndex) ? null : cursor.getString(teaserTextIndex)));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor and then releasing the query runs whether mapping
                    // succeeded or threw, so neither is left open by a bad row.
                    cursor.close();
                    compiledQuery.release();
                }
            }
            default: {
                RoomDatabase roomDatabase = articleDao.database;
                Converters converters = articleDao.converters;
                Cursor cursor = DBUtil.query(roomDatabase, compiledQuery, false, null);
                try {
                    int articleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
                    int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int senderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderName");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
                    int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int teaserImageWideFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideFileId");
                    int teaserImageWideSenderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideSenderId");
                    int appDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appDisplayName");
                    int articleTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleTarget");
                    int appTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appTarget");
                    int senderTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderTarget");
                    int teaserTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserText");
                    // Stays null when moveToFirst finds no row, and null is what the caller
                    // receives for an empty result. Rows after the first are never read.
                    ArticleEntity articleEntity = null;
                    // Declared outside the row block, so it stays null when the teaserText column
                    // is NULL, matching the inline checks used for the other columns.
                    String teaserText = null;
                    if (cursor.moveToFirst()) {
                        String articleId = cursor.isNull(articleIdIndex) ? null : cursor.getString(articleIdIndex);
                        String widgetId = cursor.isNull(widgetIdIndex) ? null : cursor.getString(widgetIdIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String senderName = cursor.isNull(senderNameIndex) ? null : cursor.getString(senderNameIndex);
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        Long published = cursor.isNull(publishedIndex) ? null : Long.valueOf(cursor.getLong(publishedIndex));
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        String teaserImageWideFileId = cursor.isNull(teaserImageWideFileIdIndex) ? null : cursor.getString(teaserImageWideFileIdIndex);
                        String teaserImageWideSenderId = cursor.isNull(teaserImageWideSenderIdIndex) ? null : cursor.getString(teaserImageWideSenderIdIndex);
                        String appDisplayName = cursor.isNull(appDisplayNameIndex) ? null : cursor.getString(appDisplayNameIndex);
                        ArticleTarget articleTarget = converters.toArticleTarget(cursor.isNull(articleTargetIndex) ? null : cursor.getString(articleTargetIndex));
                        ArticleTarget appTarget = converters.toArticleTarget(cursor.isNull(appTargetIndex) ? null : cursor.getString(appTargetIndex));
                        ArticleTarget senderTarget = converters.toArticleTarget(cursor.isNull(senderTargetIndex) ? null : cursor.getString(senderTargetIndex));
                        if (!cursor.isNull(teaserTextIndex)) {
                            teaserText = cursor.getString(teaserTextIndex);
                        }
                        // Same argument order as the list branch. If 2 rows match, only the first
                        // in the query's ordering becomes the result.
                        articleEntity = new ArticleEntity(articleId, widgetId, title, senderName, publishDate, published, created, modified, teaserImageWideFileId, teaserImageWideSenderId, appDisplayName, articleTarget, appTarget, senderTarget, teaserText);
                    }
                    return articleEntity;
                } finally {
                    // Same cleanup as the list branch, and it also runs when no row was found.
                    cursor.close();
                    compiledQuery.release();
                }
            }
        }
    }
}

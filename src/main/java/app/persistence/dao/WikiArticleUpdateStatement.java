/*
 * Supplies the SQL for shared statements on wiki_articles, chosen by the variant. Most variants
 * update counts, the notification subscription, or counts together with modified and title,
 * matching the row by article id. Variant 2 instead deletes every article with a given appId. In
 * each query the new values come first, in the order the columns appear, and the id or appId
 * placeholder comes last.
 */
package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WikiArticleUpdateStatement extends SharedSQLiteStatement {

    // Selects which of the statements this instance represents.
    public final int variant;


    public WikiArticleUpdateStatement(CoyoMemoryDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public String createQuery() {
        switch (variant) {
            default:
                // The default sets likeCount before commentCount, the reverse of variant 0, so
                // callers must bind slot 1 as likeCount here.
                return "UPDATE wiki_articles SET likeCount = ?, commentCount = ? WHERE id = ?";
            case 0:
                // Binds commentCount, likeCount, modified and title into slots 1 to 4 and the id
                // into slot 5.
                return "UPDATE wiki_articles SET commentCount = ?, likeCount = ?, modified = ?, title = ? WHERE id = ?";
            case 1:
                return "UPDATE wiki_articles SET subscribedForNotifications = ? WHERE id = ?";
            case 2:
                return "DELETE FROM wiki_articles WHERE appId =?";
            case 3:
                // Variants 3 and 5 both set only commentCount by id, with the count in slot 1 and
                // the id in slot 2.
                return "UPDATE wiki_articles SET commentCount = ? WHERE id = ?";
            case 4:
                return "UPDATE wiki_articles SET likeCount = ? WHERE id = ?";
            case 5:
                return "UPDATE wiki_articles SET commentCount = ? WHERE id = ?";
        }
    }
}

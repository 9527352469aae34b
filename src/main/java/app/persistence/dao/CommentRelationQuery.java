/*
 * A paging DataSource.Factory that builds a new QueryDataSource each time create is called, using
 * a CommentDao's database and one shared prepared query. Every variant goes through
 * createCommentQuery and passes the same table-name array and the flag true. The variants differ
 * only in the final integer given to the QueryDataSource constructor.
 */
package app.persistence.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.paging.DataSource;

public final class CommentRelationQuery extends DataSource.Factory {
    public final int variant;
    public final RoomSQLiteQuery statement;
    public final CommentDao daoHolder;

    public CommentRelationQuery(CommentDao dao, RoomSQLiteQuery query, int i) {
        this.variant = i;
        this.daoHolder = dao;
        this.statement = query;
    }

    @Override
    public DataSource create() {
        switch (this.variant) {
            default:
                return createCommentQuery();
            case 0:
                return createCommentQuery();
            case 1:
                return createCommentQuery();
        }
    }

    public final QueryDataSource createCommentQuery() {
        switch (this.variant) {
            default:
                return new QueryDataSource(this, daoHolder.database, statement, true, new String[]{"attachment", "comment", "sender"}, 5);
            case 0:
                return new QueryDataSource(this, daoHolder.database, statement, true, new String[]{"attachment", "comment", "sender"}, 3);
            case 1:
                return new QueryDataSource(this, daoHolder.database, statement, true, new String[]{"attachment", "comment", "sender"}, 4);
        }
    }
}

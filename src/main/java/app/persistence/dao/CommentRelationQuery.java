package app.persistence.dao;

import d9.m0_2;
import app.data.dao.g_2;
import x8.r0_2;

/**
 * Builds the comment query source, watching the attachment, comment and sender tables.
 */
public final class CommentRelationQuery extends g_2 {
    public final int variant;
    public final m0_2 statement;
    public final CommentDao daoHolder;

    public CommentRelationQuery(CommentDao dao, m0_2 query, int i) {
        this.variant = i;
        this.daoHolder = dao;
        this.statement = query;
    }

    @Override
    public r0_2 g() {
        // All three branches call the same method; the variant only changes the last argument
        // passed in createCommentQuery.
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
                // Every branch observes the same three tables and passes true, so only the final
                // number differs: 5 for unmatched variants, 3 for variant 0 and 4 for variant 1.
                return new QueryDataSource(this, daoHolder.database, statement, true, new String[]{"attachment", "comment", "sender"}, 5);
            case 0:
                return new QueryDataSource(this, daoHolder.database, statement, true, new String[]{"attachment", "comment", "sender"}, 3);
            case 1:
                return new QueryDataSource(this, daoHolder.database, statement, true, new String[]{"attachment", "comment", "sender"}, 4);
        }
    }
}

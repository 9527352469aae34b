package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.ArticleEntity

/**
 * Delete (mode 0) or update (any other mode) adapter for latest_blog_article rows (the articles of a latest-articles widget), matched by `articleId` and `widgetId`; the
 * columns are those of the shared insert statement (table 25 of [ArticleInsertAdapter]).
 */
class ArticleDeleteAdapter private constructor(db: RoomDatabase, mode: Int, inserter: ArticleInsertAdapter) : KeyedWriteAdapter(
    db, mode, inserter.createQuery(), listOf("articleId", "widgetId"), inserter::bind,
    { entity -> (entity as ArticleEntity).let { e -> listOf(e.articleId, e.widgetId) } },
) {
    constructor(owner: ArticleDao?, db: RoomDatabase, mode: Int) : this(db, mode, ArticleInsertAdapter(owner, db, 25))
}

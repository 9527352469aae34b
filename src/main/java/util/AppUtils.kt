package util

/**
 * The article screens' widget load (the first commit's callers name it here).
 */
object AppUtils {

    /** Loads article [articleId]'s widgets (a wiki article's unless [parentType] says another; of app [appId], sender [senderId]) from the server into the store. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchWidgetsByType(repository: app.repository.WidgetRepository, appId: String, senderId: String, articleId: String, parentType: String = com.quaranix.messenger.android.io.model.receive.TargetTypeEnum.WIKI_ARTICLE.value) =
        repository.refresh(parentType, articleId, null)
}

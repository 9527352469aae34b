package app.blog

import app.chat.model.NewsEntity
import app.chat.model.WidgetEntity
import app.repository.WidgetRepository
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The parent type under which a blog article's widgets are stored. */
internal val NewsEntity.parentType: String
    get() = TargetTypeEnum.BLOG_ARTICLE.value

/** The blog app the article belongs to, as its widgets' layout names it. */
internal val NewsEntity.slug: String?
    get() = appId

/**
 * The widgets of parent [parentId] of [parentType] as stored now, in one emission: unlike
 * [WidgetRepository.observeWidgets] it neither reloads the layout from the server (which would
 * replace translations just stored) nor follows later changes, so a collection of it ends.
 */
@Suppress("UNUSED_PARAMETER")
internal fun WidgetRepository.storedWidgets(
    parentType: String,
    slug: String?,
    senderId: String?,
    parentId: String?,
    revision: Int?,
): Flow<List<WidgetEntity>> = flow { emit(observe(parentType, parentId)) }

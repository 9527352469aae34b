/*
 * Builds a value chosen by an integer index each time the provider is invoked: placeholder models,
 * coroutine dispatchers, a counter or kotlinx serializers. The file-level suppression lets this
 * file call internal kotlinx.serialization factory functions, such as the enum serializer
 * builders. A caller keeps an index and calls invoke to get the matching value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.model

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppPermissionResponse
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.persistence.data.Page
import model.request.PostRequest as ItemContent
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import model.response.AttachmentStorage2
import model.response.BlogArticleItem
import model.response.EventItem
import model.response.FileItem
import model.response.GlobalSearchDataResponseBase
import model.response.GlobalSearchUserItem
import model.response.ImageUrls2
import model.response.ItemType
import model.response.PageItem
import model.response.SenderItemResponse2
import model.response.TimelineItem
import model.response.TimelineItemResponse2
import model.response.WikiArticleItem
import model.response.WorkspaceItem

// Supplies default values, dispatchers and serializers, selected by index.
class InitializerProvider(val index: Int) : () -> Any? {
    /**
     * Each call builds a new object for the model, counter and serializer branches, while the
     * dispatcher branches return the shared Dispatchers instances.
     */
    override fun invoke(): Any? {
        // Indexes that are not listed, such as 5 to 8, 11, 21 or any negative value, fall to the
        // else branch and get the ItemType serializer. Its 13 serial names pair with
        // ItemType.values() by position, and a null entry, as in the eighth to tenth, keeps the
        // constant's own name.
        return when (index) {
            // Placeholder page filled with empty strings, zero longs, true flags and
            // single-element lists, so none of its fields is null.
            0 -> Page(
                "", "", "", 0L, "", "", "", 0L, 0L, "", "", "", "", true,
                listOf(Category("", "")),
                ImageUrls("", ""),
                "", "", 0L, true,
                listOf(AppNavigation("", listOf(""))),
                listOf(
                    AppResponse(
                        name = "",
                        enabled = false,
                        permissions = AppPermissionResponse(),
                        settings = AppSettingsResponse(true, "", ""),
                    )
                ),
            )

            // These indexes return Unit rather than null, so the result is still non-null.
            1, 9, 12, 13, 14, 15, 16, 17 -> Unit

            2 -> Dispatchers.Main
            3 -> Dispatchers.Default
            4 -> Dispatchers.IO

            // A fresh counter that starts at zero, so separate invocations never share a count.
            10 -> AtomicInteger(0)

            // Enum serializer that writes AttachmentStorage2 constants by their own names under
            // the given serial name.
            18 -> createSimpleEnumSerializer(
                "com.haiilo.mobile.shared.data.model.response.AttachmentStorage",
                AttachmentStorage2.values(),
            )

            // The subclass array and the serializer array pair up by position, so adding or
            // reordering a type in one requires the same change in the other. Both list eight
            // types.
            19 -> SealedClassSerializer(
                "com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase",
                GlobalSearchDataResponseBase::class,
                arrayOf<KClass<out GlobalSearchDataResponseBase>>(
                    BlogArticleItem::class,
                    EventItem::class,
                    FileItem::class,
                    GlobalSearchUserItem::class,
                    PageItem::class,
                    TimelineItem::class,
                    WikiArticleItem::class,
                    WorkspaceItem::class,
                ),
                arrayOf<KSerializer<out GlobalSearchDataResponseBase>>(
                    BlogArticleItem.serializer(),
                    EventItem.serializer(),
                    FileItem.serializer(),
                    GlobalSearchUserItem.serializer(),
                    PageItem.serializer(),
                    TimelineItem.serializer(),
                    WikiArticleItem.serializer(),
                    WorkspaceItem.serializer(),
                ),
                emptyArray<Annotation>(),
            )

            // Default timeline response with a sender that has empty image urls and a false flag,
            // an empty list, the default post content, a zero long and four false flags.
            20 -> TimelineItemResponse2(
                SenderItemResponse2(ImageUrls2("", ""), false),
                emptyList(),
                ItemContent.DEFAULT,
                0L,
                false,
                false,
                false,
                false,
            )

            else -> createAnnotatedEnumSerializer(
                "com.haiilo.mobile.shared.data.model.response.TimelineItemType",
                ItemType.values(),
                arrayOf<String?>(
                    "post", "event", "workspace", "page", "wiki", "blog", "share", null, null, null,
                    "story-post", "insights-survey", "praise"
                ),
                arrayOfNulls<Array<Annotation>>(13),
                null,
            )
        }
    }
}

/*
 * Carries a global search result as eight optional TypeWrapper slots, one for each kind of item:
 * files, blog and wiki articles, pages, timeline items, workspaces, events and users. Every slot
 * defaults to null, and the companion table supplies the matching element serializers.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchResult(
  val file: TypeWrapper<FileItem>? = null,
  val blogArticle: TypeWrapper<BlogArticleItem>? = null,
  val wikiArticle: TypeWrapper<WikiArticleItem>? = null,
  val page: TypeWrapper<PageItem>? = null,
  val timelineItem: TypeWrapper<TimelineItem>? = null,
  val workspace: TypeWrapper<WorkspaceItem>? = null,
  val event: TypeWrapper<EventItem>? = null,
  val user: TypeWrapper<GlobalSearchUserItem>? = null,
) {
    /**
     * The table holds one TypeWrapper serializer per property, in declaration order. Reordering
     * either the properties or these entries changes which serializer an element index resolves
     * to.
     */
    companion object {
        /** Child serializers by element index, for [GlobalSearchResultSerializer]. */
        internal val serializers = childSerializerTable(
            TypeWrapper.serializer(FileItemSerializer),
            TypeWrapper.serializer(BlogArticleItemSerializer),
            TypeWrapper.serializer(WikiArticleItemSerializer.instance),
            TypeWrapper.serializer(PageItemSerializer),
            TypeWrapper.serializer(TimelineItemSerializer),
            TypeWrapper.serializer(WorkspaceItemSerializer),
            TypeWrapper.serializer(GlobalSearchEventItemSerializer),
            TypeWrapper.serializer(GlobalSearchUserItemSerializer),
        )
    }
}

package model.response

/**
 * Base of the items a global search returns: blog and wiki articles, events, files, pages, people,
 * timeline items and workspaces. Its polymorphic serializer lists these subclasses.
 */
sealed class GlobalSearchDataResponseBase

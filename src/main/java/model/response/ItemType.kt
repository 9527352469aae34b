package model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of a timeline item, with its wire name. ARTICLE, NEWS and OTHER have no wire name of
 * their own; OTHER stands for any kind the app does not know.
 */
@Serializable
enum class ItemType {
    @SerialName("post")
    POST,

    @SerialName("event")
    EVENT,

    @SerialName("workspace")
    WORKSPACE,

    @SerialName("page")
    PAGE,

    @SerialName("wiki")
    WIKI,

    @SerialName("blog")
    BLOG,

    @SerialName("share")
    SHARE,

    ARTICLE,

    NEWS,

    OTHER,

    @SerialName("story-post")
    STORY_POST,

    @SerialName("insights-survey")
    INSIGHTS_SURVEY,

    @SerialName("praise")
    PRAISE,
}

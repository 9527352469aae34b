/*
 * Maps a raw target-type string to the TargetTypeEnum constant whose value equals it exactly.
 */
package app.push

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

object TargetTypeParser {

    /**
     * Only BLOG_ARTICLE, TIMELINE_ITEM, COMMENT, WIKI_ARTICLE, FILE and USER are matched. Any
     * other string, including one that differs only in letter case, throws
     * IllegalArgumentException.
     */
    fun fromValue(value: String): TargetTypeEnum = when (value) {
        TargetTypeEnum.BLOG_ARTICLE.value -> TargetTypeEnum.BLOG_ARTICLE
        TargetTypeEnum.TIMELINE_ITEM.value -> TargetTypeEnum.TIMELINE_ITEM
        TargetTypeEnum.COMMENT.value -> TargetTypeEnum.COMMENT
        TargetTypeEnum.WIKI_ARTICLE.value -> TargetTypeEnum.WIKI_ARTICLE
        TargetTypeEnum.FILE.value -> TargetTypeEnum.FILE
        TargetTypeEnum.USER.value -> TargetTypeEnum.USER
        else -> throw IllegalArgumentException("Unknown targetType")
    }
}

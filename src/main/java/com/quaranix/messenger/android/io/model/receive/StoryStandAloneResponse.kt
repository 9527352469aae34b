package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.send.StoryChannel
import com.quaranix.messenger.android.io.model.send.StoryPublisher
import com.quaranix.messenger.android.io.model.send.StorySettings
import com.quaranix.messenger.android.io.model.send.StoryTeaserSettings
import com.quaranix.messenger.android.io.persistence.data.SolbeNor
import com.squareup.moshi.JsonClass

/**
 * A story as loaded on its own: its texts and contents, where and to whom it is published, its
 * settings, state and timestamps. The nullable fields may be absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class StoryStandAloneResponse(
    val content: String,
    val contents: List<Content>,
    val channels: List<StoryChannel>,
    val targetSegments: List<String>,
    val settings: StorySettings,
    val teaserSettings: StoryTeaserSettings,
    val listeningSettings: ListeningSettings?,
    val approvals: List<Any>,
    val storyContents: List<StoryContent>,
    val id: String,
    val publishedAt: Long,
    val editedAt: Long?,
    val title: String,
    val excerpt: String,
    val solbeNor: List<SolbeNor>,
    val image: SolbeNor?,
    val state: String,
    val created: Long,
    val modified: Long,
    val badges: List<String>,
    val authorId: String,
    val editorId: String?,
    val publisher: StoryPublisher,
    val scheduledAt: String?,
    val topics: List<Any>,
    val approvalStatus: String,
    val permissions: Permissions?,
    val storyType: String?,
    val contentLanguages: List<String>,
    val advocacySettings: Any?,
    val newsletterSettings: Any?,
    val unpublishedAt: Long?,
    val unpublishedBy: String?
)

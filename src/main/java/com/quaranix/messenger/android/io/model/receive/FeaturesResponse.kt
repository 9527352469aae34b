/*
 * Describes the feature-flag payload: a JSON object whose keys each map to one
 * FeaturesResponseData entry, parsed by Moshi. Every property is nullable, so a key the server
 * omits or sends as null becomes null instead of failing the parse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeaturesResponse(
  val analytics: FeaturesResponseData?,
  @Json(name = "engage_homepages")
  val engageHomepagesPermission: FeaturesResponseData?,
  @Json(name = "voice_messaging")
  val voiceMessaging: FeaturesResponseData?,
  @Json(name = "delete_message")
  val deleteMessage: FeaturesResponseData?,
  @Json(name = "engage-widget-layout-view")
  val widgetLayoutView: FeaturesResponseData?,
  @Json(name = "engage-show-widget-layout")
  val showWidgetLayout: FeaturesResponseData?,
  @Json(name = "styles_css")
  val stylesCSS: FeaturesResponseData?,
  @Json(name = "comment_on_comment")
  val commentOnComment: FeaturesResponseData?,
  @Json(name = "stories_app")
  val storiesApp: FeaturesResponseData?,
  @Json(name = "bookmarks")
  val bookmarks: FeaturesResponseData?,
  @Json(name = "home_app")
  val homeApp: FeaturesResponseData?,
  @Json(name = "jit-translation")
  val jitTranslation: FeaturesResponseData?,
  @Json(name = "blog-article-jit-translation")
  val blogArticleJitTranslation: FeaturesResponseData?,
  @Json(name = "usage")
  val usage: FeaturesResponseData?,
  @Json(name = "personalized_dashboard")
  val personalizedDashboard: FeaturesResponseData?,
  @Json(name = "insights_employee")
  val insightsSurveys: FeaturesResponseData?,
  @Json(name = "read_aloud")
  val articlePodcast: FeaturesResponseData?,
  @Json(name = "social_reactions")
  val socialReactions: FeaturesResponseData?,
  @Json(name = "praise_posts")
  val kudos: FeaturesResponseData?,
  @Json(name = "timeline_polls")
  val timelinePolls: FeaturesResponseData?,
  @Json(name = "global_search_mobile")
  val newGlobalSearch: FeaturesResponseData?,
  @Json(name = "user_directory_hris")
  val hasHRIntegrated: FeaturesResponseData?
)

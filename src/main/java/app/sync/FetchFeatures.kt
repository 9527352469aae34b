/*
 * Fetches the server's feature list, copies each section into a local boolean setting under its
 * own key with false as the read default, and then reports the stored analytics flag to the
 * callback. The callback runs only after every key is written, and only when the response
 * succeeded and had a body, so on failure or an empty body nothing is stored and the callback is
 * never called.
 */
package app.sync

import app.sync.orFalse

class FetchFeatures(
	private val featureRepository: FeatureRepository,
	private val callback: (Boolean?) -> Unit
) {

	suspend operator fun invoke() {
		val featuresCallResponse = featureRepository.coyoApi.getFeatures()
		// An unsuccessful response is dropped without logging, and exceptions from the call itself
		// are not caught here.
		if (featuresCallResponse.isSuccessful) {
			featuresCallResponse.body()?.run {
				with(featureRepository.prefs.settings) {
					// Both analytics keys are taken from the states of the same analytics section.
					getBoolean("coyo_analytics_enabled", false)
						.set(
							analytics?.states?.analytics.orFalse()
						)
					getBoolean("coyo_analytics_license_available", false)
						.set(
							analytics?.states?.license.orFalse()
						)
					getBoolean("engage_voice_messaging_enabled", false)
						.set(
							voiceMessaging?.available.orFalse()
						)
					// Unlike the other keys, this one is true whenever the permission section is
					// present at all, whatever it contains.
					getBoolean("engage_home_pages_permission_enabled", false)
							.set(
									engageHomepagesPermission != null
							)

					getBoolean("engage_delete_messaging_enabled", false)
							.set(
									deleteMessage?.available.orFalse()
							)
					getBoolean("engage_widget_layout_enabled", false)
							.set(
									widgetLayoutView?.available.orFalse()
							)
					getBoolean("engage_show_widget_layout_enabled", false)
							.set(
									showWidgetLayout?.available.orFalse()
							)
					getBoolean("engage_css_styles_enabled", false)
							.set(
									stylesCSS?.available.orFalse()
							)
					getBoolean("engage_stories_enabled", false)
							.set(
									storiesApp?.available.orFalse()
							)
					getBoolean("comment_on_comment_available", false)
							.set(
									commentOnComment?.available.orFalse()
							)
					getBoolean("key_bookmark", false)
							.set(
									bookmarks?.available.orFalse()
							)
					getBoolean(
						"home_app",
						false,
					).set(homeApp?.available.orFalse())
					getBoolean(
						"jit_translation",
						false,
					).set(jitTranslation?.available.orFalse())
					getBoolean(
						"blog-article-jit-translation",
						false,
					).set(blogArticleJitTranslation?.available.orFalse())
					getBoolean(
						"key_usage_available",
						false,
					).set(usage?.available.orFalse())
					getBoolean(
						"personalized_dashboard",
						false,
					).set(personalizedDashboard?.available.orFalse())
					getBoolean(
						"insights_employee",
						false,
					).set(insightsSurveys?.available.orFalse())
					getBoolean(
						"article_podcast",
						false,
					).set(articlePodcast?.available.orFalse())
					getBoolean(
						"social_reactions",
						false,
					).set(socialReactions?.available.orFalse())
					getBoolean(
						"key_has_hr_integrated",
						false,
					).set(hasHRIntegrated?.available.orFalse())
					getBoolean(
						"key_kudos",
						false,
					).set(kudos?.available.orFalse())
					getBoolean(
						"key_timeline_polls",
						false,
					).set(timelinePolls?.available.orFalse())
					getBoolean(
						"key_new_global_search",
						false,
					).set(newGlobalSearch?.available.orFalse())
				}
				// The value is read back from settings rather than from the response, so the
				// callback sees exactly what was just stored under coyo_analytics_enabled.
				callback(featureRepository.prefs.settings.getBoolean("coyo_analytics_enabled", false).get())
			}
		}
	}
}

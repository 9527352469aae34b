package app.sync

import analytics.orFalse
import eh.g_2

class FetchFeatures(
	private val featureRepository: FeatureRepository,
	private val callback: (Boolean?) -> Unit
) {

	suspend operator fun invoke() {
		val featuresCallResponse = featureRepository.coyoApi.getFeatures()
		// On an unsuccessful response or a null body nothing is written and the callback is not
		// called.
		if (featuresCallResponse.a.N()) {
			// Each flag is rewritten on every successful fetch; a missing feature object or a null
			// availability stores false.
			featuresCallResponse.b?.run {
				with(featureRepository.prefs.settings) {
					a("coyo_analytics_enabled", g_2.d)
						.u(
							analytics?.states?.analytics.orFalse()
						)
					a("coyo_analytics_license_available", g_2.d)
						.u(
							analytics?.states?.license.orFalse()
						)
					a("engage_voice_messaging_enabled", g_2.d)
						.u(
							voiceMessaging?.available.orFalse()
						)
					// This flag is true whenever the permission object is present, regardless of
					// its contents.
					a("engage_home_pages_permission_enabled", g_2.d)
							.u(
									engageHomepagesPermission != null
							)

					a("engage_delete_messaging_enabled", g_2.d)
							.u(
									deleteMessage?.available.orFalse()
							)
					a("engage_widget_layout_enabled", g_2.d)
							.u(
									widgetLayoutView?.available.orFalse()
							)
					a("engage_show_widget_layout_enabled", g_2.d)
							.u(
									showWidgetLayout?.available.orFalse()
							)
					a("engage_css_styles_enabled", g_2.d)
							.u(
									stylesCSS?.available.orFalse()
							)
					a("engage_stories_enabled", g_2.d)
							.u(
									storiesApp?.available.orFalse()
							)
					a("comment_on_comment_available", g_2.d)
							.u(
									commentOnComment?.available.orFalse()
							)
					a("key_bookmark", g_2.d)
							.u(
									bookmarks?.available.orFalse()
							)
					a(
						"home_app",
						g_2.d,
					).u(homeApp?.available.orFalse())
					a(
						"jit_translation",
						g_2.d,
					).u(jitTranslation?.available.orFalse())
					a(
						"blog-article-jit-translation",
						g_2.d,
					).u(blogArticleJitTranslation?.available.orFalse())
					a(
						"key_usage_available",
						g_2.d,
					).u(usage?.available.orFalse())
					a(
						"personalized_dashboard",
						g_2.d,
					).u(personalizedDashboard?.available.orFalse())
					a(
						"insights_employee",
						g_2.d,
					).u(insightsSurveys?.available.orFalse())
					a(
						"article_podcast",
						g_2.d,
					).u(articlePodcast?.available.orFalse())
					a(
						"social_reactions",
						g_2.d,
					).u(socialReactions?.available.orFalse())
					a(
						"key_has_hr_integrated",
						g_2.d,
					).u(hasHRIntegrated?.available.orFalse())
					a(
						"key_kudos",
						g_2.d,
					).u(kudos?.available.orFalse())
					a(
						"key_timeline_polls",
						g_2.d,
					).u(timelinePolls?.available.orFalse())
					a(
						"key_new_global_search",
						g_2.d,
					).u(newGlobalSearch?.available.orFalse())
				}
				// The callback receives the stored analytics flag as read back from settings after
				// all writes, with false as that read's default, rather than the response value
				// directly.
				callback(featureRepository.prefs.settings.a("coyo_analytics_enabled", false).get())
			}
		}
	}
}

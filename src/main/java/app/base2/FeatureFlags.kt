package app.base2

import app.prefs.SharedPrefsStorage

class FeatureFlags(val sharedPrefs: SharedPrefsStorage) {

    companion object {
        val testHosts = listOf(
            Regex(".*\\.host-a\\.example"),
            Regex("sandbox\\.host-b\\.example"),
            Regex("android-ui-tests\\.host-b\\.example"),
            Regex("mobile\\.host-b\\.example"),
            Regex("next\\.host-b\\.example"),
            Regex("next-stories.host-b\\.example"),
            Regex("xxl\\.host-b\\.example"),
            Regex(".*\\.host-c\\.example")
        )

        val partnerHosts = listOf(
            Regex("site-one.host-d.example"),
            Regex("site-two.host-e\\.example"),
            Regex("node0\\.host-f\\.example"),
            Regex("mobiletest\\.host-g\\.example")
        )

        /**
         * Core hosts are core.host-f.example plus every test host, copied into a read-only list.
         */
        val coreHosts = mutableListOf(
            Regex("core\\.host-f\\.example")
        ).apply {
            addAll(testHosts)
        }
            .toList()

        val engageHosts = listOf(
            Regex("mobile\\.host-b\\.example"),
            Regex("demo\\.host-b\\.example"),
            Regex("core\\.host-f\\.example"),
            Regex("next\\.host-b\\.example")
        )

        val stagingHosts = listOf(
            Regex("mobile\\.host-b\\.example")
        )
    }

    private val backendVersionInfo get() = sharedPrefs.getBackendVersionInfo()

    private val permissions get() = sharedPrefs.getGlobalPermissions()
    private val domain get() = sharedPrefs.domain
    private val settings get() = sharedPrefs.settings

    /**
     * False when no backend version is stored.
     */
    val isBackendVersionAtLeast20: Boolean get() {
        val version = backendVersionInfo
        return version != null && version.major >= 20
    }

    val canCreateShare get() = permissions.contains("CREATE_SHARE")

    /**
     * Workspaces, pages and the personal timeline also depend on isHomeApp, which reads stored
     * settings.
     */
    val hasWorkspacesAccess get() = permissions.contains("ACCESS_WORKSPACES") && !isHomeApp
    val hasPersonalTimeline get() = permissions.contains("ACCESS_PERSONAL_TIMELINE") && (permissions.contains("ENGAGE_TIMELINE_ENABLED") || isHomeApp)
    val hasPagesAccess get() = permissions.contains("ACCESS_PAGES") && !isHomeApp
    /**
     * Needs backend 28.1 or newer, e.g. 28.0 gives false while 28.1 and 29.0 give true.
     */
    val hasNotificationsAccess get() = permissions.contains("ACCESS_NOTIFICATIONS") && backendVersionInfo.let { it != null && (it.major >= 29 || it.major == 28 && it.minor >= 1) }
    val hasColleagueListAccess get() = permissions.contains("ACCESS_COLLEAGUE_LIST") && hasNotificationsAccess
    /**
     * Checks the host pattern instead of the backend version used by hasColleagueListAccess.
     */
    val hasColleagueListAccessOnHost get() = permissions.contains("ACCESS_COLLEAGUE_LIST") && isOnCoreHost

    val isEngageStoriesEnabled get() = settings.getAs("engage_stories_enabled", false)
    val isBookmarkEnabled get() = settings.getAs("key_bookmark", false)
    val supportsPagesAccess: Boolean get() {
        val version = backendVersionInfo ?: return false
        val supportedPages = when (version.major) {
            // Major 14 needs 14.5.1+ or 14.6+; major 16 needs 16.0.1+ or 16.1+; major 15 falls to
            // else and is false.
            14 -> version.minor >= 5 && version.patch >= 1 || version.minor >= 6
            16 -> version.minor >= 0 && version.patch >= 1 || version.minor >= 1
            else -> version.major >= 17
        }

        if (supportedPages) {
            val newsVersion = backendVersionInfo
            // newer backends additionally require the news permission
            val requiresNews = newsVersion != null && when (newsVersion.major) {
                14 -> newsVersion.minor >= 11
                18 -> newsVersion.minor >= 4
                else -> newsVersion.major >= 19
            }
            val hasPermission = if (requiresNews) {
                permissions.contains("ACCESS_PAGES") && permissions.contains("ACCESS_NEWS")
            } else {
                permissions.contains("ACCESS_PAGES")
            }

            return hasPermission
        }
        return false
    }

    val isUsageAvailable get() = settings.getAs("key_usage_available", false)
    /** Whether the old encrypted database is to be moved into the current one at start. */
    fun isDatabaseMigrationEnabled(): Boolean = settings.getAs("key_database_migration", false)
    /**
     * Unlike the others this defaults to true when the setting is absent.
     */
    val isTimelineButtonAtEnd get() = settings.getAs("timeline_button_at_en", true)
    val isCommentOnCommentAvailable get() = settings.getAs("comment_on_comment_available", false)
    val isBlogJitTranslationEnabled get() = settings.getAs("blog-article-jit-translation", false)
    val isJitTranslationEnabled get() = settings.getAs("jit_translation", false)
    val isNewGlobalSearchEnabled get() = settings.getAs("key_new_global_search", false) && permissions.contains("SEARCH")
    val isTimelinePollsEnabled get() = settings.getAs("key_timeline_polls", false) && permissions.contains("CREATE_POLL_TIMELINE_ITEM")

    val hasLandingPagesAccess get() = settings.getAs("engage_home_pages_permission_enabled", false) && permissions.contains("ACCESS_LANDING_PAGES") && permissions.contains("ENGAGE_HOMEPAGES_ENABLED")
    /**
     * Any engage host turns this on whatever the setting says.
     */
    val isPersonalizedDashboard: Boolean get() = settings.getAs("personalized_dashboard", false) || engageHosts.any { it.matches(domain) }

    /**
     * matches requires the whole domain to match, so subdomains only match patterns starting with
     * ".*".
     */
    val isOnCoreHost get() = coreHosts.any { it.matches(domain) }
    val isOnStagingHost get() = stagingHosts.any { it.matches(domain) }

    val isBackendVersionSupported get() = backendVersionInfo.let {
        it != null && when (it.major) {
            18 -> it.minor >= 9
            // Supported means 18.9+, 20.3.4+ or 21+; 19.x and 20.0 through 20.3.3 fail.
            20 -> it.minor == 3 && it.patch >= 4 || it.minor >= 4
            else -> it.major >= 21
        }
    }

    /**
     * True only when stories are enabled and the home_app setting is true.
     */
    val isHomeApp get() = isEngageStoriesEnabled && settings.getAs("home_app", false)

    val hasSocialReactions get() = sharedPrefs.canLike() && settings.getAs("social_reactions", false)

    /** Whether the menu offers the pages list. */
    fun canAccessPages() = hasPagesAccess

    /** Whether the menu offers the communities (workspaces) list. */
    fun canAccessCommunities() = hasWorkspacesAccess

    /** Whether the menu offers the saved items. */
    fun canAccessBookmarks() = isBookmarkEnabled

    /** The signed-in user's global permissions, e.g. "ACCESS_EVENTS". */
    fun features(): Set<String> = permissions.toSet()

    /** Whether timeline items can be translated into the user's content language. */
    fun isTranslationEnabled() = isJitTranslationEnabled

    /** Whether the timeline offers the button that creates a post (the user may post on timelines). */
    fun isCreatePostEnabled() = permissions.contains("CREATE_TIMELINE_ITEM")

    /** Whether an open timeline follows new items live (web socket updates). */
    fun isLiveUpdateEnabled() = settings.getAs("key_live_update", false)

    /** Whether an open timeline reloads itself when the screen comes back. */
    fun isAutoRefreshEnabled() = settings.getAs("key_auto_refresh", false)

    /** Whether items can be followed (notifications about them). */
    fun canFollow() = hasNotificationsAccess

    /** Whether items can be saved as bookmarks. */
    fun canBookmark() = isBookmarkEnabled

    /** Whether timeline rows show the rich content blocks of a post. */
    fun isFeedContentEnabled() = settings.getAs("key_feed_content", false)

    /** Whether the contacts list shows the colleagues who joined lately (the colleague list on a core host). */
    fun isNewColleaguesEnabled(): Boolean = hasColleagueListAccessOnHost

    /** Whether the tenant lets users mute chats (settings "key_mute_channels", on unless set off). */
    fun canMuteChannels(): Boolean = settings.getAs("key_mute_channels", true)

    /** Whether the tenant lets users pin chats (settings "key_pin_channels", on unless set off). */
    fun canPinChannels(): Boolean = settings.getAs("key_pin_channels", true)

    /** The tenant's client configuration: what this installation allows. */
    val config: ClientConfig
        get() = ClientConfig(sharedPrefs)

    /** What the tenant's client configuration allows, read from the stored settings. */
    class ClientConfig(private val sharedPrefs: SharedPrefsStorage) {
        /** Whether files may not be attached in chats (the white-label / EMM block). */
        fun serviceIsRestricted(): Boolean = sharedPrefs.blockChatFileUpload

        /** Whether the tenant has the in-house analytics licence (usage rows are recorded). */
        fun isAnalyticsEnabled(): Boolean = sharedPrefs.isAnalyticsLicenseAvailable()
    }
}

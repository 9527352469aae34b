package app.analytics

import app.chat.model.NewsEntity
import java.net.URI

val contentTypes = listOf("Blog article", "Timeline post", "Comms post", "File / Folder", "Blog app", "Wiki app", "Content app", "Page", "Community", "User Profile","Homepage")
// /home/...
fun isHomeUrl(url: String?, domain: String): Boolean {
    // isUrlOnDomain runs first and catches malformed URLs, so the regex only sees URLs whose host
    // equals the given domain.
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}/home/.*$").matches(url)
}
// /home/<id>/
fun getHomeId(url: String?): String {
    var id: String=""
    if (!url.isNullOrEmpty()) {
        // URI(url) throws on a malformed URL, and nothing in this function catches it.
        val domain = URI(url).host
        // The pattern is not anchored to the start, so find can also match a copy of the prefix
        // later in the URL.
        Regex("https://${domain}/home/([\\w-]+)/?")
            .find(url)?.let { match ->
                id = match.groupValues.getOrNull(1) ?: ""
            }
    }
    return id
}

// /profile/...
fun isProfileUrl(url: String?): Boolean {
    // This check does not compare the host with an expected domain, unlike the domain-taking
    // checks here.
    return if (!url.isNullOrEmpty()) Regex("https://${url.extractDomain()}\\/profile\\/([a-z0-9\\-]*)\\/?(activity|info)?").matches(url) else false
}
fun getProfileId(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        val domain = URI(url).host
        url.substring("https://$domain/profile/".length, url.length).split("/").first()
    } else ""
}

// /events/...
fun isEventUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}/events(/([a-z0-9\\-]+)/?)?(.*)?").matches(url)
}
// /events/<id>/
fun getEventId(url: String?): String {
    var id: String=""
    if (!url.isNullOrEmpty()) {
        val domain = URI(url).host
        Regex("https://${domain}/events/([\\w-]+)/?")
            .find(url)?.let { match ->
                id = match.groupValues.getOrNull(1) ?: ""
            }
    }
    return id
}

// system app routes

// /pages/<page_name>/<app_name>/...
fun isPageTimelineOrBlogUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}\\/pages/([a-z0-9\\-]*)\\/?(apps\\/(timeline|blog)\\/([a-z0-9\\-]*))?").matches(url)
}

fun isPageFileLibraryUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}\\/pages/([a-z0-9\\-]*)\\/?(apps\\/file-library\\/([a-z0-9\\-]*))\\/?(.*)?").matches(url)
}

fun isPageWikiUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}\\/pages/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/?(.*)?").matches(url)
}

// /pages/<page_name>/apps/...
fun getPageName(url: String?): String {
    if (!url.isNullOrEmpty()) {
        val domain = URI(url).host
        return url.substring("https://$domain/pages/".length, url.length).split("/").first()
    } else {
        return ""
    }
}

fun isContentAppUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}/(pages|workspaces)/.*/apps/content/.*").matches(url)
}
/**
 *
 * From url -----
 * https://[domain]/pages/guests/apps/content/app/1721992725
 *  To
 * output ----
 * app
 *
 * From url ---
 * https://[domain]/workspaces/8bfd366d-4a8b-4ce1-b110-8f2406bd37ab/apps/content/app/1721992725/1723112155
 * To
 * output ---
 * app
 *
 */
fun getContentAppName(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        val domain = URI(url).host
        // The greedy .* makes the match end at the last "/apps/content/" in the URL, so a path
        // that repeats that segment yields the text after the final one.
        val appPathRegex = Regex("https://$domain/(pages|workspaces)/.*/apps/content/")
        val appPathMatch = appPathRegex.find(url)

        // With no match the offset is 0, so the substring starts at the scheme and the result
        // becomes "https:" rather than an empty string.
        val afterAppPathIndex = appPathMatch?.value?.length ?: 0
        val afterAppPath = url.substring(afterAppPathIndex)
        // Splitting on "#" and "?" as well keeps a fragment or query string out of the name, as in
        // ".../apps/content/app#x" giving "app".
        afterAppPath.split("/", "#", "?").first()
    } else ""
}

/**
 *
 * From url -----
 * https://[domain]/pages/guests/apps/file-library/e4594eb8-23b1-4be1-9925-fb5aef7c98bc
 * To
 * output ----
 * e4594eb8-23b1-4be1-9925-fb5aef7c98bc
 *
 * From url ---
 * https://[domain]/workspaces/8bfd366d-4a8b-4ce1-b110-8f2406bd37ab/apps/file-library/1649e2e8-e9ff-4b39-8552-4c89154ba6ff
 * To
 * output ---
 * 1649e2e8-e9ff-4b39-8552-4c89154ba6ff
 *
 */
fun getFileLibraryName(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        val domain = URI(url).host
        val appPathRegex = Regex("https://$domain/(pages|workspaces)/.*/apps/file-library/")
        val appPathMatch = appPathRegex.find(url)

        val afterAppPathIndex = appPathMatch?.value?.length ?: 0
        val afterAppPath = url.substring(afterAppPathIndex)
        afterAppPath.split("/").first()
    } else ""
}

/**
 *
 * From url -----
 * https://[domain]/pages/guests/apps/blog/6552e02b-9b37-41e8-9dd2-2e2eecabf00e/view/6552e02b-9b37-41e8-9dd2-2e2eecabf00e
 *  To
 * output ----
 * guests
 *
 * From url ---
 * https://[domain]/workspaces/8bfd366d-4a8b-4ce1-b110-8f2406bd37ab/apps/blog/2877cf09-75fd-4a15-b6da-826fa19df9eb/view/6552e02b-9b37-41e8-9dd2-2e2eecabf00e
 * To
 * output ---
 * 8bfd366d-4a8b-4ce1-b110-8f2406bd37ab
 *
 */
fun getPageOrWorkspaceName(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        // Extract the domain from the url
        val domain = URI(url).host

        // Use the domain in the regex pattern to find the app path
        val appPathRegex = Regex("https://$domain/(pages|workspaces)/")
        val appPathMatch = appPathRegex.find(url)

        // Find the index where the app path ends and extract the relevant part of the URL
        val afterAppPathIndex = appPathMatch?.value?.length ?: 0
        // With no match, afterAppPath is the whole URL, and the first split piece is "https:".
        val afterAppPath = url.substring(afterAppPathIndex)

        // Split the relevant part of the URL at the first "/"
        afterAppPath.split("/").first()
    } else {
        ""
    }
}

/**
 * This has the same body as getPageOrWorkspaceName, so both return the segment after "/pages/" or
 * "/workspaces/".
 */
fun getPageOrWorkspaceId(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        // Extract the domain from the url
        val domain = URI(url).host

        // Use the domain in the regex pattern to find the app path
        val appPathRegex = Regex("https://$domain/(pages|workspaces)/")
        val appPathMatch = appPathRegex.find(url)

        // Find the index where the app path ends and extract the relevant part of the URL
        val afterAppPathIndex = appPathMatch?.value?.length ?: 0
        val afterAppPath = url.substring(afterAppPathIndex)

        // Split the relevant part of the URL at the first "/"
        afterAppPath.split("/").first()
    } else {
        ""
    }
}

    /**
     * https://[domain]/files/[app]/[id]?[params]
     */
fun isFileUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}\\/files\\/([a-z0-9\\-]*)\\/([a-z0-9\\-]*)\\/?(.*)?").matches(url)
}

fun getFilePathSegments(url: String?): List<String> {
    return if (!url.isNullOrEmpty()) {
        val domain = URI(url).host
        // take(2) gives the app and ID segments; a query string stays attached to the second one.
        url.substring("https://$domain/files/".length, url.length).split("/").take(2)
    } else emptyList()
}

fun getLastPathSegment(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        // Find the index of the last "/" before any query string
        val lastSlashIndex = url.substringBefore("?").lastIndexOf("/")

        // Find the index of the first "?" if it exists, else get the end of the URI
        val questionMarkIndex = if (url.contains("?")) {
            // The first "?" starts the query string, so the segment ends there.
            url.indexOf('?')
        } else {
            url.length
        }

        url.substring(
            lastSlashIndex + 1,
            questionMarkIndex
        )
    } else {
        ""
    }
}

// /timeline/item/...
fun isTimelineItemUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}\\/timeline\\/item\\/(.*)").matches(url)
}

fun isBlogAppUrl(url: String?): Boolean {
    return if (!url.isNullOrEmpty()) Regex("https://${url.extractDomain()}/(pages|workspaces)/.*/apps/blog/.*").matches(url) else false
}

/**
 * https://[domain]/(pages|workspaces)/.*\/apps\/blog\/(.*)\/view\/(.*)
 */
fun isBlogPostViewUrl(url: String?): Boolean {
    return if (!url.isNullOrEmpty()) Regex("https://${url.extractDomain()}/(pages|workspaces)/(.*)\\/apps\\/blog\\/(.*)\\/view\\/(.*)").matches(url) else false
}

/**
 * https://\"+domain+"/workspaces\\/([a-z0-9\\-]*)\\/?(apps\\/blog\\/([a-z0-9\\-]*))\\/view\\/([a-z0-9\\-]*).
 */
fun isWorkspaceBlogViewUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}/workspaces\\/([a-z0-9\\-]*)\\/?(apps\\/blog\\/([a-z0-9\\-]*))\\/view\\/([a-z0-9\\-]*).*?").matches(url)
}

fun isWorkspaceFileLibraryUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}\\/workspaces/([a-z0-9\\-]*)\\/?(apps\\/file-library\\/([a-z0-9\\-]*))\\/?(.*)?").matches(url)
}

fun isWorkspaceTimelineOrBlogUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}\\/workspaces/([a-z0-9\\-]*)\\/?(apps\\/(timeline|blog)\\/([a-z0-9\\-]*))?").matches(url)
}

fun isWorkspaceWikiUrl(url: String?, domain: String): Boolean {
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}\\/workspaces/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/?(.*)?").matches(url)
}

/**
 * https://[domain]/workspaces/<workspace_name>/...
 */
fun getWorkspaceName(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        // Extract the domain from the url
        val domain = URI(url).host

        // Find the index where the workspaces path ends and extract the relevant part of the URL
        val afterAppPathIndex = "https://$domain/workspaces/".length
        // This assumes a workspace URL, since only the length of the "/workspaces/" prefix is
        // used.
        val afterAppPath = url.substring(afterAppPathIndex,url.length)

        // Split the relevant part of the URL at the first "/"
        afterAppPath.split("/").first()
    } else {
        ""
    }
}

/**
 *
 * From url -----
 * https://[domain]/pages/guests/apps/blog/6552e02b-9b37-41e8-9dd2-2e2eecabf00e/view/6552e02b-9b37-41e8-9dd2-2e2eecabf00e
 *  To
 * output ----
 * 6552e02b-9b37-41e8-9dd2-2e2eecabf00e
 *
 * From url ---
 * https://[domain]/workspaces/8bfd366d-4a8b-4ce1-b110-8f2406bd37ab/apps/blog/2877cf09-75fd-4a15-b6da-826fa19df9eb/view/6552e02b-9b37-41e8-9dd2-2e2eecabf00e
 * To
 * output ---
 * 2877cf09-75fd-4a15-b6da-826fa19df9eb
 *
 */
fun getBlogPageName(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        // Extract the domain from the url
        val domain = URI(url).host

        // Use the domain in the regex pattern to find the app path
        val appPathRegex = Regex("https://$domain/(pages|workspaces)/.*/apps/blog/")
        // Because .* is greedy, a later "/apps/blog/" in the URL moves the match forward to that
        // copy.
        val appPathMatch = appPathRegex.find(url)

        // Find the index where the app path ends and extract the relevant part of the URL
        val afterAppPathIndex = appPathMatch?.value?.length ?: 0
        val afterAppPath = url.substring(afterAppPathIndex,url.length)

        // Split the relevant part of the URL at the first "/"
        afterAppPath.split("/").first()
    } else {
        ""
    }
}


fun isTimelineOrCommsPostUrl(url: String?, domain: String): Boolean {
    //https://\"+domain+"/web/timeline-items/remote/
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && (Regex("https://${url.extractDomain()}/web/timeline-items/remote/(.*)").matches(url) || Regex("https://${url.extractDomain()}/comms/posts/(.*)").matches(url))
}

/**
 * from urls
 * v1 =   https://[domain]/comms/posts/75ed8fdf-08eb-425f-a920-1174b640d272?net::controller=public%2Fplaces&place::slug=placeslug
 * to
 *  75ed8fdf-08eb-425f-a920-1174b640d272
 *
 * v2 =   https://[domain]/web/timeline-items/remote/6eb254ee-7701-48d6-acdb-70fdd93e9f81?net::controller=public%2Ftimeline-items%2Fshow%2F6eb254ee-7701-48d6-acdb-70fdd93e9f81
 * to
 * 6eb254ee-7701-48d6-acdb-70fdd93e9f81
 */

fun getCommsPostId(url: String?): String? {
    return if (!url.isNullOrEmpty()) {
        // Extract the domain from the url
        val domain = URI(url).host

        // Use the domain in the regex pattern to find the app path
        val postIdRegex = Regex("https://$domain/comms/posts/([a-fA-F0-9\\-]+)")
        val timelinePostIdRegex = Regex("https://$domain/web/timeline-items/remote/([a-fA-F0-9\\-]+)")

        // Try to find the post ID using the first regex pattern
        val postIdMatch = postIdRegex.find(url)
        // The early return leaves the whole function, so a comms post ID wins even when the URL
        // also contains a timeline-items path.
        postIdMatch?.let {
            return it.groupValues[1]
        }

        // If the first regex pattern doesn't match, try the second one
        val timelinePostIdMatch = timelinePostIdRegex.find(url)
        timelinePostIdMatch?.let {
            return it.groupValues[1]
        }
        // If neither pattern matches, return null
        null
    } else ""
}

fun parseBlogPost(url: String?): NewsEntity {
  return  if (!url.isNullOrEmpty()) {
       val domain = URI(url).host
        // The ID is the text after the last "/" of the path, with any "?" query and "#" fragment
        // removed.
        val url2 = url.substringBefore("?").substringAfterLast('/')
        val id = if(url2.contains("#")) url2.substringBefore("#") else url2
        val regex = Regex("https://${domain}/(pages|workspaces)/(.*)/apps/blog/")
        val match = regex.find(url)
       // This throws when "/view" is absent, since lastIndexOf gives -1 and substring rejects an
       // end below its start.
       val name2 =url.substring(match?.value?.length ?: 0,url.lastIndexOf("/view"))
        NewsEntity(id=id,name=name2, pageName = getPageOrWorkspaceName(url))
    } else NewsEntity(id = "")
}
fun isUrlOnDomain(url: String?, domain: String): Boolean {
    return try {
        if (!url.isNullOrEmpty()) {
            val uri = URI(url)
            // The host is compared exactly and case-sensitively, so a subdomain or a differently
            // cased host does not count as on the domain.
            uri.host == domain
        } else false

    } catch (e: Exception) {
        false
    }
}

fun isWikiListViewUrl(url: String?, domain: String): Boolean {
    //https://\"+domain+"/(pages|workspaces)\\/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/list\\/view\\/([a-z0-9\\-]*).*?
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}\\/(pages|workspaces)\\/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/list\\/view\\/([a-z0-9\\-]*).*?").matches(url)
}

/**
 * from urls
 * v1 =https://[domain]/workspaces/8bfd366d-4a8b-4ce1-b110-8f2406bd37ab/apps/wiki/1716307259/list/view/1718764789
 *  to
 *  1718764789
 *
 * v2 = https://[domain]/pages/8bfd366d-4a8b-4ce1-b110-8f2406bd37ab/apps/wiki/8d35be2a-cb58-4fa4-bda0-1b9a24ff96e5/list/view/5f7cc232-9c5a-4372-8713-4bf242a540c6?view=full
 *  to
 *  5f7cc232-9c5a-4372-8713-4bf242a540c6
 *
 */
fun getWikiListViewName(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        // Extract the domain from the url
        val domain = URI(url).host


        // Use the domain in the regex pattern to find the app path
        val appPathRegex = Regex("https://$domain/(pages|workspaces)/(.*)/apps/wiki/(.*)/list/view/")
        val appPathMatch = appPathRegex.find(url)

        // Find the index where the app path ends and extract the relevant part of the URL
        val afterAppPathIndex = appPathMatch?.value?.length ?: 0
        val afterAppPath = url.substring(afterAppPathIndex,url.length)

        // Split the relevant part of the URL at the first "/"
        val afterAppPathId = afterAppPath.split("/","#").first()

        //  "5f7cc232-9c5a-4372-8713-4bf242a540c6?view=full"
        if(afterAppPathId.contains("?"))
            afterAppPathId.split("?").first()
        else afterAppPathId
    } else {
        ""
    }
}

fun getWikiName(url: String?): String {
    return if (!url.isNullOrEmpty()) {
        val domain = URI(url).host

        // With no match the offset is 0, and the result becomes "https:".
        val appPathRegex = Regex("https://$domain/(pages|workspaces)/.*/apps/wiki/")
        val appPathMatch = appPathRegex.find(url)
        // Find the index where the app path ends and extract the relevant part of the URL
        val afterTypePathIndex = appPathMatch?.value?.length ?: 0
        val wikiId = url.substring(afterTypePathIndex,url.length)
        wikiId.split("/").first()
    } else {
        ""
    }
}


fun isCreateUrl(url: String?, domain:String): Boolean {
    // The .* after the host lets "/create" follow any events, pages or workspaces segment at any
    // depth.
    return isUrlOnDomain(url, domain) && !url.isNullOrEmpty() && Regex("https://${url.extractDomain()}.*(events|pages|workspaces)/create.*").matches(url)
}

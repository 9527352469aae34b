package app.analytics

/**
 * The value of attribute [name] of the first HTML tag in this text (`<iframe src="a">`: "a" for
 * "src"), with the entities `&amp;`, `&quot;`, `&#39;`, `&lt;` and `&gt;` decoded; null when the tag
 * has no such attribute.
 */
fun String.getAttribute(name: String): String? {
    val tag = Regex("<[^>]*>").find(this)?.value ?: return null
    val match = Regex("\\s${Regex.escape(name)}\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", RegexOption.IGNORE_CASE).find(tag)
        ?: return null
    val value = match.groupValues.drop(2).firstOrNull { it.isNotEmpty() } ?: ""
    return value.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
}

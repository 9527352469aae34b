package tracking

import org.json.JSONObject

/** The properties of an analytics event about an article, in the form the tracker sends them. */
object ArticleLog {
    fun toProperties(properties: Map<String, Any?>): JSONObject = JSONObject(properties)
}

/*
 * Decodes JSON search hits into the TimelineItem wrapper built by GenericSerializerFactory. The
 * first test checks how the item's summary comes from the hit's excerpts; the second checks that a
 * hit without data fails to decode.
 */
package model.response

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Search hits of the second search API, through the kotlinx.serialization models of model.response.
 */
class SearchHitSerializationTest {
    /**
     * Keys that the models do not declare are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = GenericSerializerFactory().serializer(TimelineItem.serializer())

    @Test
    fun aTimelineHitTakesItsSummaryFromThePostMessageExcerpt() {
        val hit = json.decodeFromString(
            serializer,
            """{"id":"h-1","type":"timeline-item","data":{"id":"t-1","itemType":"post","content":"full text"},
               "extensions":{"searchHitExcerpts":[{"fieldName":"title","hits":["x"]},
                                                  {"fieldName":"postMessage","hits":["first","second"]}]}}"""
        )
        assertEquals("t-1", hit.data.id)
        // Both postMessage hits, joined by one space; the title excerpt's "x" is not used.
        assertEquals("first second", hit.data.summary)

        val plain = json.decodeFromString(serializer, """{"id":"h-2","type":"timeline-item","data":{"id":"t-2","itemType":"post"},"extensions":null}""")
        // With extensions null there are no excerpts, so the summary stays null and the decode
        // still succeeds.
        assertNull(plain.data.summary)
    }

    @Test
    fun aHitWithoutItsRequiredDataIsRejected() {
        // runCatching keeps the thrown error so its type can be checked.
        val error = runCatching { json.decodeFromString(serializer, """{"id":"h-3","type":"timeline-item","extensions":null}""") }.exceptionOrNull()
        assertTrue(error is MissingFieldException)
    }
}

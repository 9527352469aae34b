package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The generated Moshi adapters' helpers (moved here from [CommonUtils], whose other members are
 * Compose UI that doesn't compile).
 */
object MoshiAdapterHelpers {
    /**
     * failMsg is not used here; only label is passed to Moshi.
     */
    fun <T> adapter(moshi: Moshi, klass: Type, label: String, failMsg: String): JsonAdapter<T> =
        moshi.adapter<T>(klass, emptySet(), label)

    fun <T> adapterFor(moshi: Moshi, clazz: Class<*>, label: String, failMsg: String): JsonAdapter<T> =
        moshi.adapter<T>(clazz, emptySet(), label)

    /**
     * cap only sets the starting capacity; actual is never appended.
     */
    fun buildString(cap: Int, expected: String, actual: String): String =
        StringBuilder(cap).append(expected).toString()
}

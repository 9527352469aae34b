package unnamed

import android.util.Log
import collectors.StringCollector
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.persistence.dao.ComposeUpdater
import app.dashboard.jobs.DashboardFragment
import app.dashboard.jobs.DashboardNavigationAction
import entries.Attribute
import entries.Entry
import events.ViewEvent
import nodes.ComposeNodeSetter
import runtime.ComposerImpl
import types.TypeReference
import java.util.HashMap
import java.util.HashSet

/**
 * Shared small helpers.
 */
object CommonUtils {

    fun logDebug(prefix: String, length: Int, tag: String) {
        Log.d(tag, prefix + length)
    }

    fun appendAll(sb: StringBuilder, idx: Int, changed: String, from: String, to: String) {
        sb.append(idx)
        sb.append(changed)
        sb.append(from)
        sb.append(to)
    }

    fun setupAndCheck(composer: ComposerImpl, parent: Boolean, group: Int, fragment: DashboardFragment): Boolean {
        composer.updateBoolean(parent)
        composer.startGroup(group)
        return composer.changed(fragment)
    }

    fun concat3(a: String, b: String, c: String): String =
        StringBuffer(a).append(b).append(c).toString()

    fun failWithMessage(sb: StringBuilder, a: Int, b: String, c: String, d: String): Nothing {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        ComposeUpdater.runtimeError(sb.toString())
        // The builder already holds the message passed to runtimeError; this throw makes the
        // Nothing return type hold if that call returns.
        throw NullPointerException()
    }

    /**
     * Any code outside 1 to 5 yields the text "null" rather than throwing.
     */
    fun stateName(state: Int): String = when (state) {
        1 -> "PENDING_OPEN"
        2 -> "OPENING"
        3 -> "OPEN"
        4 -> "CLOSING"
        5 -> "CLOSED"
        else -> "null"
    }

    /**
     * Maps two flags to a state code: closing+opened is 4, closing alone is 2, opened alone is 3,
     * neither is 1. It never returns 5.
     */
    fun stateOf(closing: Boolean, opened: Boolean): Int = if (closing) {
        if (opened) 4 else 2
    } else {
        if (opened) 3 else 1
    }

    /**
     * These four checks accept only codes 1 to 4 and throw for any other code, including 5 for
     * CLOSED.
     */
    fun isClosedState(state: Int): Boolean = when (state) {
        1 -> false
        2 -> true
        3 -> false
        4 -> true
        else -> throw NullPointerException()
    }

    /**
     * True for codes 3 and 4, the two states where opened is set.
     */
    fun isTerminalState(state: Int): Boolean = when (state) {
        1 -> false
        2 -> false
        3 -> true
        4 -> true
        else -> throw NullPointerException()
    }

    /**
     * True for codes 1 and 2, the two states where opened is clear.
     */
    fun isOpenState(state: Int): Boolean = when (state) {
        1 -> true
        2 -> true
        3 -> false
        4 -> false
        else -> throw NullPointerException()
    }

    /**
     * True for codes 1 and 3, the two states where closing is clear.
     */
    fun isActiveState(state: Int): Boolean = when (state) {
        1 -> true
        2 -> false
        3 -> true
        4 -> false
        else -> throw NullPointerException()
    }

    fun sumHash(h1: Int, h2: Int, h3: Int, h4: Int): Int =
        androidx.datastore.preferences.protobuf.p_2.w(h1) + h2 + h3 + h4

    /**
     * For example, a list hash of 10, tail 2 and multiplier 31 give (10 + 2) * 31 = 372. Overflow
     * wraps silently.
     */
    fun hashMix(head: List<*>, tail: Int, multiplier: Int): Int =
        (head.hashCode() + tail) * multiplier

    fun concat5(a: String, b: Int, c: String, d: Int, e: String): String =
        StringBuilder(a).append(b).append(c).append(d).append(e).toString()

    fun concatEntries(a: String, b: Entry, c: String, d: Entry): String =
        StringBuilder(a).append(b).append(c).append(d).toString()

    fun concatFloat(a: String, b: Float, c: String): String =
        StringBuilder(a).append(b).append(c).toString()

    fun concatInt(a: String, b: Int): String =
        StringBuffer(a).append(b).toString()

    /**
     * failMsg is not used here; only label is passed to Moshi.
     */
    fun adapter(moshi: Moshi, klass: TypeReference, label: String, failMsg: String): JsonAdapter<*> =
        moshi.adapter<Any>(klass, emptySet(), label)

    fun adapterFor(moshi: Moshi, clazz: Class<*>, label: String, failMsg: String): JsonAdapter<*> =
        moshi.adapter<Any>(clazz, emptySet(), label)

    /**
     * cap only sets the starting capacity; actual is never appended.
     */
    fun buildString(cap: Int, expected: String, actual: String): String =
        StringBuilder(cap).append(expected).toString()

    fun concat3Strings(a: String, b: String, c: String): String =
        StringBuilder(a).append(b).append(c).toString()

    fun appendIntChar(sb: StringBuilder, a: Int, b: Char): String {
        sb.append(a); sb.append(b); return sb.toString()
    }

    fun appendIntString(sb: StringBuilder, a: Int, b: String): String {
        sb.append(a); sb.append(b); return sb.toString()
    }

    fun appendLongString(sb: StringBuilder, a: Long, b: String): String {
        sb.append(a); sb.append(b); return sb.toString()
    }

    fun appendStringChar(sb: StringBuilder, a: String, b: Char): String {
        sb.append(a); sb.append(b); return sb.toString()
    }

    /**
     * Both arguments are ignored and the builder always starts empty.
     */
    fun newBuilderChecked(a: String, b: String): StringBuilder = StringBuilder()

    fun putAndNewSet(map: HashMap<String, Attribute>, key: String, value: Attribute, cap: Int): HashSet<*> {
        map.put(key, value)
        return HashSet<Any?>(cap)
    }

    fun createAndRegister(fragment: DashboardFragment, flag: Int, composer: ComposerImpl): DashboardNavigationAction {
        val action = DashboardNavigationAction(fragment, flag)
        composer.updateRememberedValue(action)
        return action
    }

    /**
     * Throws ClassCastException for any non-null value.
     */
    fun requireNull(x: Any?) {
        if (x != null) throw ClassCastException()
    }

    fun putTwoEntries(a: Int, event: ViewEvent, k1: String, a1: Int, k2: String) {
        event.put(k1, a)
        event.put(k2, a1)
    }

    /**
     * The key is stored as the remembered value before the update is applied to the group.
     */
    fun configureEntry(key: Int, composer: ComposerImpl, group: Int, setter: ComposeNodeSetter) {
        composer.updateRememberedValue(key)
        composer.applyUpdate(group, setter)
    }

    fun addFour(collector: StringCollector, a: String, b2: String, c: String, d: String) {
        collector.add(a)
        collector.add(b2)
        collector.add(c)
        collector.add(d)
    }
}

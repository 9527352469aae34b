@file:JvmName("DaoSupport")

package app.persistence.dao

import android.database.Cursor
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.query as roomQuery
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

/**
 * The plumbing the hand-written DAOs of this package share: parameter-bound queries read through a
 * mapper, single statements, transactions, and streams that re-query whenever Room's invalidation
 * tracker reports a change in one of the named tables.
 */

/** Runs [block] in one transaction: committed when it returns, rolled back when it throws. */
inline fun <R> RoomDatabase.inTransaction(block: () -> R): R {
    assertNotSuspendingTransaction()
    beginTransaction()
    try {
        val result = block()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

private fun RoomSQLiteQuery.bindAll(args: Array<out Any?>) {
    args.forEachIndexed { i, arg ->
        val index = i + 1
        when (arg) {
            null -> bindNull(index)
            is Boolean -> bindLong(index, if (arg) 1L else 0L)
            is Number -> if (arg is Double || arg is Float) bindDouble(index, arg.toDouble()) else bindLong(index, arg.toLong())
            is Enum<*> -> bindString(index, arg.name)
            else -> bindString(index, arg.toString())
        }
    }
}

/** Reads every row of [sql] (its `?` bound to [args] in order) through [map]. */
fun <T> RoomDatabase.queryList(sql: String, args: Array<out Any?>, map: (Cursor) -> T): List<T> {
    val query = RoomSQLiteQuery.acquire(sql, args.size)
    query.bindAll(args)
    assertNotSuspendingTransaction()
    val cursor = roomQuery(this, query, false, null)
    try {
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) result.add(map(cursor))
        return result
    } finally {
        cursor.close()
        query.release()
    }
}

/** The first row of [sql] through [map], or null when there is none. */
fun <T> RoomDatabase.queryFirst(sql: String, args: Array<out Any?>, map: (Cursor) -> T): T? =
    queryList(sql, args, map).firstOrNull()

/** Runs one INSERT, UPDATE or DELETE [sql] with [args] in a transaction; returns the changed row count. */
fun RoomDatabase.execute(sql: String, vararg args: Any?): Int = compileStatement(sql).use { execute(it, args) }

/** The same for one of the first commit's shared statements ([statement]'s query). */
fun RoomDatabase.execute(statement: SharedSQLiteStatement, vararg args: Any?): Int {
    val compiled = statement.acquire()
    try {
        return execute(compiled, args)
    } finally {
        statement.release(compiled)
    }
}

private fun RoomDatabase.execute(statement: SupportSQLiteStatement, args: Array<out Any?>): Int {
    assertNotMainThread()
    return inTransaction {
        args.forEachIndexed { i, arg ->
            val index = i + 1
            when (arg) {
                null -> statement.bindNull(index)
                is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                is Number -> if (arg is Double || arg is Float) statement.bindDouble(index, arg.toDouble()) else statement.bindLong(index, arg.toLong())
                is Enum<*> -> statement.bindString(index, arg.name)
                else -> statement.bindString(index, arg.toString())
            }
        }
        statement.executeUpdateDelete()
    }
}

/** `?,?,?` with one mark per item, for an `IN (...)` list. */
fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

/**
 * A stream of [query]'s result: emitted once on subscription and again after every change the
 * invalidation tracker reports for [tables]; the observer is removed when the stream is disposed.
 */
fun <T : Any> RoomDatabase.observe(tables: Array<String>, query: () -> T): Flowable<T> =
    Flowable.create({ emitter ->
        val observer = object : InvalidationTracker.Observer(tables) {
            override fun onInvalidated(tables: Set<String>) {
                if (!emitter.isCancelled) emitter.onNext(Unit)
            }
        }
        invalidationTracker.addObserver(observer)
        emitter.setCancellable { invalidationTracker.removeObserver(observer) }
        emitter.onNext(Unit)
    }, BackpressureStrategy.LATEST)
        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .map { query() }

/** [observe] as an Observable. */
fun <T : Any> RoomDatabase.observeObservable(tables: Array<String>, query: () -> T): Observable<T> =
    observe(tables, query).toObservable()

fun Cursor.string(column: String): String? {
    val index = getColumnIndexOrThrow(column)
    return if (isNull(index)) null else getString(index)
}

fun Cursor.long(column: String): Long? {
    val index = getColumnIndexOrThrow(column)
    return if (isNull(index)) null else getLong(index)
}

fun Cursor.int(column: String): Int? = long(column)?.toInt()

fun Cursor.bool(column: String): Boolean? = long(column)?.let { it != 0L }

/**
 * A Flowable of [callable]'s result, run again after every change to [tables]; a null result is
 * not emitted (an Rx stream carries no nulls).
 */
fun <T : Any> createFlowable(database: RoomDatabase, tables: Array<String>, callable: java.util.concurrent.Callable<T?>): Flowable<T> =
    database.observe(tables) { java.util.Optional.ofNullable(callable.call()) }
        .filter { it.isPresent }
        .map { it.get() }

/** A coroutines Flow of [callable]'s result, run again after every change to [tables]. */
fun <T> createFlow(database: RoomDatabase, tables: Array<String>, callable: java.util.concurrent.Callable<T>): kotlinx.coroutines.flow.Flow<T> =
    androidx.room.CoroutinesRoom.createFlow(database, false, tables, callable)

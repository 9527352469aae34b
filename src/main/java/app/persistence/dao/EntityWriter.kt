package app.persistence.dao

/**
 * Base of the DAOs that write whole rows by insert and replace: inserts skip rows whose key
 * already exists (their id is -1), replaces rewrite rows by primary key, and [deleteAll], despite
 * its name, writes a list the upsert way: it inserts the rows and replaces, in one batch, those
 * whose key already existed. Subclasses run it inside a transaction.
 */
abstract class EntityWriter {
    abstract fun insert(o: Any): Long

    abstract fun insertAll(list: List<*>): List<*>

    abstract fun replace(o: Any)

    abstract fun replaceAll(arrayList: java.util.ArrayList<*>)

    open fun deleteAll(list: List<*>) {
        val ids = insertAll(list)
        val existing = java.util.ArrayList<Any?>()
        ids.forEachIndexed { i, id -> if ((id as Number).toLong() == -1L) existing.add(list[i]) }
        if (existing.isNotEmpty()) replaceAll(existing)
    }
}

package ui

import androidx.core.util.Pools

/**
 * A pool that keeps up to [maxPoolSize] released objects for reuse.
 */
class ObjectPool(maxPoolSize: Int) : Pools.SimplePool<Any>(maxPoolSize)

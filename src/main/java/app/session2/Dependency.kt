/*
 * Pairs a coroutine mutex with an optional subscriber that can be replaced.
 */
package app.session2

import kotlinx.coroutines.sync.Mutex
import subscribers.Subscriber

data class Dependency constructor(val mutex: Mutex, var subscriber: Subscriber? = null)

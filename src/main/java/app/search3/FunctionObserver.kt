package app.search3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/*
   Wraps a function as an Observer; equality and hash code follow the wrapped function.
*/
class FunctionObserver<A>(val tag: Int, val function: (A) -> Unit) :
  Observer<A>, FunctionAdapter {
  override fun onChanged(a: A) = function(a)
  override fun getFunctionDelegate() = function
  /**
   * Equality goes through the wrapped function, so two wrappers around the same function count as
   * the same observer when added or removed.
   */
  override fun equals(other: Any?) =
    other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

  override fun hashCode() = function.hashCode()
}

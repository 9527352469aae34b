/*
 * After a 150 ms pause, turns the typed text into an SQL LIKE filter on contact display names and
 * queries contactDao, ordering by interactions. The result is wrapped in a paged LiveData with 20
 * items per page, fetched on dbExecutor. The loader then drops the previously stored lastResults
 * and observes the new list with lifecycleOwner, passing each page list to showResults.
 */
package app.search3

import android.database.DatabaseUtils
import androidx.arch.core.executor.ArchTaskExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

internal suspend fun MentionSuggestionPresenter.SearchLoader(searchTerms: CharSequence?) {
  // delay suspends without blocking; if the coroutine is cancelled during the pause, it throws
  // CancellationException and no query runs.
  delay(150)
  // Null input becomes empty, which yields no words and the match-all condition 1 = 1.
  val terms = searchTerms?.toString() ?: ""
  // Split on single spaces, so repeated spaces give empty pieces that the filter drops; "  ab  c"
  // gives ["ab", "c"].
  val words =
      terms
          .split(" ")
          .asSequence()
          .map { it.trim() }
          .filter { it.isNotEmpty() }
          .toList()
  val condition =
      if (words.isEmpty()) {
        "1 = 1"
      } else {
        // Each word must appear somewhere in the name; sqlEscapeString quotes it, so "a b" becomes
        // displayName LIKE '%a%' AND displayName LIKE '%b%'.
        words.joinToString(" AND ") { "displayName LIKE ${DatabaseUtils.sqlEscapeString("%$it%")}" }
      }
  val extraWhere = ""
  // With extraWhere empty, where is just the word condition.
  val where = if (extraWhere.isNotBlank()) "$extraWhere AND $condition" else condition
  val dataSourceFactory =
      contactDao.queryContacts(where, "interactions DESC, ")

  val configBuilder = PagedList.Config.Builder()
  configBuilder.setPageSize(20)
  val config = configBuilder.build()
  val scope = GlobalScope
  ArchTaskExecutor.getIOThreadExecutor().asCoroutineDispatcher()
  val fetchDispatcher = dbExecutor.asCoroutineDispatcher()
  val pageSourceFactory = dataSourceFactory.asPagingSourceFactory(fetchDispatcher)
  val liveData =
      LivePagedListBuilder(pageSourceFactory, config).setCoroutineScope(scope).setFetchExecutor(dbExecutor).build()
  // Removing the previous query's observer keeps repeated calls from leaving stale observers.
  if (!liveData.hasActiveObservers()) {
    lastResults?.removeObservers(lifecycleOwner)
    lastResults = liveData
    // Observing through lifecycleOwner delivers updates only while it is active and removes the
    // observer when it is destroyed.
    liveData.observe(lifecycleOwner, FunctionObserver(0) { results: PagedList<app.chat.model.Contact> -> showResults(results) })
  }
}

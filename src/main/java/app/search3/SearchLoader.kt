package app.search3

import android.database.DatabaseUtils
import com.google.android.gms.internal.measurement.q5_2
import executors.AppExecutors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import loading.CommentExecutorTask
import paging.CommentPageRefresh
import paging.CommentPagedConfigBuilder
import paging.CommentPagedLiveData

internal suspend fun MentionSuggestionPresenter.SearchLoader(searchTerms: CharSequence?) {
  // A suspend function that waits 150 ms before querying, so a caller that cancels on each
  // keystroke runs only the latest search.
  delay(150)
  val terms = searchTerms?.toString() ?: ""
  // Blank input or runs of spaces give no words, which falls back to a condition matching every
  // contact.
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
        // name LIKE '%a%' AND name LIKE '%b%'.
        words.joinToString(" AND ") { "name LIKE ${DatabaseUtils.sqlEscapeString("%$it%")}" }
      }
  val extraWhere = ""
  val where = if (extraWhere.isNotBlank()) q5_2.h(" AND ", condition) else condition
  val dataSourceFactory =
      contactDao.queryContacts(where, "interactions DESC, ").map { it.toSearchItem() }

  val configBuilder = CommentPagedConfigBuilder()
  configBuilder.setPageSize(20)
  val config = configBuilder.build()
  val scope = GlobalScope
  AppExecutors.ioThreadExecutor.asCoroutineDispatcher()
  val fetchDispatcher = executor.asCoroutineDispatcher()
  val pageSourceFactory =
      CommentPageRefresh(fetchDispatcher, CommentExecutorTask(22, fetchDispatcher, dataSourceFactory))
  val mainDispatcher = AppExecutors.mainThreadExecutor.asCoroutineDispatcher()
  val liveData =
      CommentPagedLiveData(scope, config, null, pageSourceFactory, mainDispatcher, fetchDispatcher)
  // Observing only when no observer is attached keeps repeated calls from adding duplicate
  // observers.
  if (!liveData.hasActiveObservers()) {
    liveData.observe(lifecycleOwner, FunctionObserver(0) { results -> showResults(results) })
  }
}

/*
 * Backs a paged news feed screen: it builds a Room query for either one app's published,
 * non-personal items or the personal feed, and pages the results 12 at a time on the IO executor.
 * onRefresh asks the repository to fetch a page from the server, and the loading state and errors
 * go out through LiveData. Every coroutine runs in the injected context joined with a job that
 * onCleared cancels. It also finds the sender of a stored article through the API so the screen
 * can open it.
 */
package com.quaranix.messenger.android.feature.home.news

import app.persistence.dao.getNewsById
import app.repository.NewsRepository
import app.repository.PageRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.quaranix.beats.engage.android.R
import app.persistence.dao.NewsDaoContext
import androidx.room.RoomSQLiteQuery
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.prefs.NewsItem
import app.repository.LikeRepository
import app.data.TranslationsRepository
import androidx.arch.core.executor.ArchTaskExecutor
import app.base2.BaseViewModel
import app.error.ErrorHandler
import wc.PagingBoundaryCallback
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.sync.orFalse

class NewsViewModel internal constructor(
  val newsRepository: NewsRepository,
  private val pageRepository: PageRepository,
  private val viewModelErrorHandler: ErrorHandler,
  private val coroutineCtx: CoroutineContext,
  likesRepository: LikeRepository,
  translationsRepository: TranslationsRepository,
  savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

  var pendingState: Any? = null

  val loadPerApp: Boolean = savedStateHandle.get<Boolean>("loadPerApp")
      .orFalse()
  /**
   * Missing saved-state keys for the sender, app and sender details fall back to an empty string,
   * and these values go unchanged into refreshNews.
   */
  private val senderId: String = savedStateHandle.get<String>("senderId")
      ?: ""
  val appId: String = savedStateHandle.get<String>("appId")
      ?: ""

  private val senderName: String = savedStateHandle.get<String>("senderName")
      ?: ""
  private val senderAvatar: String = savedStateHandle.get<String>("senderAvatar")
      ?: ""

  private var job = Job()
  /**
   * The getter reads job anew each time, so a job replaced in onCleared applies to every later
   * launch, and cancelling job stops all coroutines started through it.
   */
  override val coroutineContext: CoroutineContext get() = coroutineCtx + job
  private val requestQueue = CompositeDisposable()

  val isLoading = MutableLiveData<Boolean>()

  /**
   * This is built once, when the view model is created, so loadPerApp and appId stay fixed for the
   * pager's life.
   */
  val newsPager = run {
    val newsDao = newsRepository.newsDao
    // With loadPerApp, only published, non-personal rows whose appId matches are listed. Without
    // it, only personal feed rows are listed, with no published filter. Both sort newest
    // publishDate first, then newest created.
    val dataSourceFactory = if (loadPerApp) {
      val query = RoomSQLiteQuery.acquire(
          "SELECT * FROM news WHERE appId=? AND personalFeedItem = 0 AND published = 1 ORDER BY publishDate DESC, created DESC",
          1
      )
      // The argument count given to acquire and to NewsDaoContext must match the number of
      // placeholders: one here, zero in the other branch.
      query.bindString(1, appId)
      NewsDaoContext(newsDao, query, 1).map(::NewsItem)
    } else {
      val query = RoomSQLiteQuery.acquire(
          "SELECT * FROM news WHERE personalFeedItem = 1 ORDER BY publishDate DESC, created DESC",
          0
      )
      NewsDaoContext(newsDao, query, 0).map(::NewsItem)
    }
    val builder = PagedList.Config.Builder()
    // Pages hold 12 rows, the same count refresh asks the server for, so one server page fills one
    // list page.
    builder.setPageSize(12)
    val config = builder.build()
    val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
    // The pages are loaded on the IO executor, so cancelling job in onCleared does not stop paging work.
    LivePagedListBuilder(dataSourceFactory, config)
        .setBoundaryCallback(PagingBoundaryCallback(this, 2))
        .setFetchExecutor(fetchExecutor)
        .build()
  }

  val subtitle = MutableLiveData<String>().apply { setValue("") }
  val errorLiveData = MutableLiveData<Any>()
  val refreshLiveData = MutableLiveData<Any>()

  init {
    // instance is created but never stored
    MutableLiveData<Any>()
  }

  val noPermissionSubtitle = liveText(R.string.shared_no_permission_subtitle)

  fun onRefresh() {
    // postValue makes this safe to call from any thread; refresh ends the loading state whether
    // it succeeded or failed.
    isLoading.postValue(true)
    launch { refresh(0) }
  }

  /** Loads page [page] into the feed; a failure is shown through [errorLiveData]; the loading state ends. */
  suspend fun refresh(page: Int) {
    try {
      newsRepository.refreshNews(
          loadPerApp = loadPerApp,
          sender = senderId,
          appId = appId,
          senderName = senderName,
          senderAvatar = senderAvatar,
          count = 12,
          page = page
      )
    } catch (e: kotlinx.coroutines.CancellationException) {
      // CancellationException is itself an Exception, so without this clause a cancelled coroutine
      // would be reported through errorLiveData instead of stopping.
      throw e
    } catch (e: Exception) {
      errorLiveData.postValue(e)
    } finally {
      isLoading.postValue(false)
    }
  }

  public override fun onCleared() {
    // Launching in a cancelled job's context would cancel the new coroutine at once, so a fresh
    // job is put in place after cancelling.
    job.cancel()

    job = Job()

    // clear disposes everything the queue holds but leaves it usable for later additions.
    requestQueue.clear()
  }

  /** The sender (page, community, user) of a tapped news row, to open. */
  val openSenderEvent = app.analytics.SingleEventLiveData<app.chat.model.Sender>()

  /**
   * The sender of stored article [newsId], loaded from the server with its type; null when the
   * article or its sender can't be had.
   */
  suspend fun loadSenderOfNews(newsId: String): app.chat.model.Sender? = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
    val dao = newsRepository.newsDao
    // This tries getNewsById with the flag opposite to loadPerApp first, then with loadPerApp, so
    // the article is found under either value.
    val news = dao.getNewsById(newsId, !loadPerApp) ?: dao.getNewsById(newsId, loadPerApp)
    val senderId = news?.senderId ?: return@withContext null
    try {
      val response = newsRepository.apiInterface.getSenderById(senderId, "")
      // An unsuccessful response or an empty body yields null without reporting an error; only
      // thrown exceptions reach viewModelErrorHandler.
      if (response.isSuccessful) response.body()?.toSender() else null
    } catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    } catch (e: Exception) {
      viewModelErrorHandler.handle(e)
      null
    }
  }
}

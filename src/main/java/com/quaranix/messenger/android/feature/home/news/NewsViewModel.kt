package com.quaranix.messenger.android.feature.home.news

import app.repository.NewsRepository
import app.repository.PageRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import ap.RequestQueue
import com.quaranix.beats.engage.android.R
import app.persistence.dao.NewsDaoContext
import fi.ArticleLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import l1.CommentExecutorTask
import app.repository.LikeRepository
import lg.TranslationsRepository
import o.AppExecutors
import app.base2.BaseViewModel
import qg.ErrorHandler
import wc.PagingBoundaryCallback
import x8.CommentPageRefresh
import x8.CommentPagedConfigBuilder
import x8.CommentPagedLiveData
import app.analytics.orFalse
import app.sync.NewsMapper

/**
 * Loads the news feed either for a single app (loadPerApp) or as the personal feed, and refreshes
 * it from the repository 12 items at a time.
 */
class NewsViewModel internal constructor(
  private val newsRepository: NewsRepository,
  private val pageRepository: PageRepository,
  private val viewModelErrorHandler: ErrorHandler,
  private val coroutineCtx: CoroutineContext,
  likesRepository: LikeRepository,
  translationsRepository: TranslationsRepository,
  savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

  private var pendingState: Any? = null

  private val loadPerApp: Boolean = savedStateHandle.get<Boolean>("loadPerApp")
      .orFalse()
  /**
   * A missing argument becomes an empty string, so refresh always receives non-null sender, app
   * and avatar values.
   */
  private val senderId: String = savedStateHandle.get<String>("senderId")
      ?: ""
  private val appId: String = savedStateHandle.get<String>("appId")
      ?: ""

  private val senderName: String = savedStateHandle.get<String>("senderName")
      ?: ""
  private val senderAvatar: String = savedStateHandle.get<String>("senderAvatar")
      ?: ""

  /**
   * Replaced by a new Job in onCleared, because once cancelled a Job cancels every coroutine later
   * launched in this scope.
   */
  private var job = Job()
  override val coroutineContext: CoroutineContext get() = coroutineCtx + job
  private val requestQueue = RequestQueue(0)

  val isLoading = MutableLiveData<Boolean>()

  val newsPager = run {
    val newsDao = newsRepository.newsDao
    // Only the per-app query binds a parameter; its argument count of 1 matches the single appId
    // placeholder, while the personal-feed query has none.
    val dataSourceFactory = if (loadPerApp) {
      val query = ArticleLog.acquire(
          1,
          "SELECT * FROM news WHERE appId=? AND personalFeedItem = 0 AND published = 1 ORDER BY publishDate DESC, created DESC"
      )
      query.bindString(1, appId)
      NewsDaoContext(newsDao, query, 1).map(NewsMapper(23))
    } else {
      val query = ArticleLog.acquire(
          0,
          "SELECT * FROM news WHERE personalFeedItem = 1 ORDER BY publishDate DESC, created DESC"
      )
      NewsDaoContext(newsDao, query, 0).map(NewsMapper(24))
    }
    val builder = CommentPagedConfigBuilder()
    // Keep this page size equal to count = 12 in refresh so each remote page fills exactly one
    // local page.
    builder.setPageSize(12)
    val config = builder.build()
    val fetchDispatcher = AppExecutors.ioThreadExecutor.asCoroutineDispatcher()
    // The pager runs in GlobalScope, so cancelling job in onCleared does not stop paging work.
    CommentPagedLiveData(
        GlobalScope,
        config,
        PagingBoundaryCallback(this, 2),
        CommentPageRefresh(fetchDispatcher, CommentExecutorTask(22, fetchDispatcher, dataSourceFactory)),
        AppExecutors.mainThreadExecutor.asCoroutineDispatcher(),
        fetchDispatcher
    )
  }

  val subtitle = MutableLiveData<String>().apply { setValue("") }
  val errorLiveData = MutableLiveData<Any>()
  val refreshLiveData = MutableLiveData<Any>()

  init {
    // instance is created but never stored
    MutableLiveData<Any>()
  }

  val noPermissionSubtitle = translatedLiveData(R.string.shared_no_permission_subtitle)

  fun onRefresh() {
    // postValue makes this safe to call from any thread; nothing in this class sets isLoading back
    // to false.
    isLoading.postValue(true)
    launch { refresh(0) }
  }

  suspend fun refresh(page: Int) {
    newsRepository.refreshNews(
        loadPerApp = loadPerApp,
        sender = senderId,
        appId = appId,
        senderName = senderName,
        senderAvatar = senderAvatar,
        count = 12,
        page = page
    )
  }

  /**
   * Cancels coroutines started through launch, then clears queued requests.
   */
  public override fun onCleared() {
    job.cancel()

    job = Job()

    requestQueue.clear()
  }
}

package com.quaranix.messenger.android.feature.home.notifications

import app.repository.NewsRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import fi.ArticleLog
import app.chat.ContactRepository
import app.notifications.NotificationsCallback
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import l1.CommentExecutorTask
import lg.FileUploadRepository
import lg.PollRepository
import lg.TranslationsRepository
import lg.TranslationsRepositoryImpl
import o.AppExecutors
import app.base2.BaseViewModel
import app.globalsearch.ActionDispatcher
import wc.PagingBoundaryCallback
import x8.CommentDataSourceFactory
import x8.CommentPageRefresh
import x8.CommentPagedConfigBuilder
import x8.CommentPagedLiveData
import app.analytics.SingleEventLiveData

/**
 * Backs the notifications list from the local notification table and opens a post from a
 * notification, fetching it remotely when it is not stored locally.
 */
class NotificationsViewModel internal constructor(
  private val notificationRepository: PollRepository,
  private val sharedPrefsStorage: SharedPrefsStorage,
  private val contactRepository: ContactRepository,
  private val coroutineCtx: CoroutineContext,
  private val invalidationTracker: FileUploadRepository,
  private val newsRepository: NewsRepository,
  private val translationsRepository: TranslationsRepository

) : BaseViewModel(translationsRepository), CoroutineScope {

  private var job = Job()
  override val coroutineContext: CoroutineContext get() = coroutineCtx + job

  private val _translationsGotUpdateLiveData = MutableLiveData<Unit>()
  val translationsGotUpdateLiveData = _translationsGotUpdateLiveData

  private val _isLoadingLiveData = MutableLiveData<Unit>()
  val isLoadingLiveData = _isLoadingLiveData

  private val _openNewsPostLiveData = SingleEventLiveData<String>()
  val openNewsPostLiveData: LiveData<String> get() = _openNewsPostLiveData

  private val _isTranslationsLoadingLiveData = MutableLiveData<Boolean>(false)
  val isTranslationsLoadingLiveData: LiveData<Boolean> get() = _isTranslationsLoadingLiveData

  /**
   * Ten items per page with an initial load of 10, read newest first from the notification table.
   */
  val newsPager = run {
    val builder = CommentPagedConfigBuilder()
    builder.initialPage = 10
    builder.pageCount = 2
    builder.setPageSize(10)
    val config = builder.build()
    val notificationDao = notificationRepository.notificationDao
    // Argument count 0 because the query has no placeholders.
    val query = ArticleLog.acquire(0, "SELECT * FROM notification ORDER BY created DESC")
    val dataSourceFactory =
        CommentDataSourceFactory(notificationDao, query, 9).map(ActionDispatcher(this, 11))
    val fetchDispatcher = AppExecutors.ioThreadExecutor.asCoroutineDispatcher()
    CommentPagedLiveData(
        GlobalScope,
        config,
        PagingBoundaryCallback(this, 3),
        CommentPageRefresh(fetchDispatcher, CommentExecutorTask(22, fetchDispatcher, dataSourceFactory)),
        AppExecutors.mainThreadExecutor.asCoroutineDispatcher(),
        fetchDispatcher
    )
  }

  /**
   * The cast assumes the injected repository is a TranslationsRepositoryImpl and throws
   * ClassCastException otherwise; the heading is read once at construction and does not follow
   * later translation updates.
   */
  val translationsScreenHeading: String =
      (translationsRepository as TranslationsRepositoryImpl).getTranslation(R.string.tab_notifications_title)
  val noPermissionSubtitle = translatedLiveData(R.string.shared_no_permission_subtitle)

  val unknownErrorSubtitle = translatedLiveData(R.string.shared_something_went_wrong)

  /**
   * A fresh Job keeps the scope usable; openPost uses viewModelScope and is not affected by this
   * job.
   */
  public override fun onCleared() {
    job.cancel()

    job = Job()
  }

  /**
   * Looks in the database first and goes to the network only when the post is missing. The loading
   * state is shown only for the network path, and on failure handleError receives the generic
   * error subtitle while onNavigate is not called.
   */
  fun openPost(onNavigate: (String) -> Unit, newsUrl: String, onError: NotificationsCallback) {
    viewModelScope.launch {
      val post = notificationRepository.findPostInDb(newsUrl)
      when (post) {
        null -> {
          onError.setIsLoading()
          val loadedPost = notificationRepository.loadPost(newsUrl)
          when (loadedPost) {
            null -> onError.handleError(unknownErrorSubtitle)
            else -> {
              onError.setIsDoneLoading()
              onNavigate(loadedPost)
            }
          }
        }
        else -> onNavigate(post)
      }
    }
  }
}

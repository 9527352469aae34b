package com.quaranix.messenger.android.feature.home.notifications

import app.repository.NewsRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import app.chat.ContactRepository
import app.notifications.NotificationsCallback
import app.notifications.FetchNotificationLambda
import app.notifications.CountNotificationsLambda
import app.notifications.LoadNotificationsLambda
import app.notifications.RefreshNotificationsLambda
import app.notifications.NewsLoadCoroutine
import app.analytics.UrlUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.sync.InvalidationTracker
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.NotificationRepository
import app.data.TranslationsRepository
import app.base2.BaseViewModel
import app.chat.model.NotificationEntity
import app.analytics.SingleEventLiveData

/**
 * Backs the notifications list from the local notification table and opens a post from a
 * notification, fetching it remotely when it is not stored locally.
 */
class NotificationsViewModel internal constructor(
  val notificationRepository: NotificationRepository,
  val sharedPrefsStorage: SharedPrefsStorage,
  val contactRepository: ContactRepository,
  private val coroutineCtx: CoroutineContext,
  val invalidationTracker: InvalidationTracker,
  val newsRepository: NewsRepository,
  translationsRepository: TranslationsRepository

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
    val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10)
        .setPrefetchDistance(2)
        .setPageSize(10)
        .build()
    val dataSourceFactory =
        notificationRepository.getNotificationsPaged()
    LivePagedListBuilder(dataSourceFactory, config)
        .setBoundaryCallback(NotificationPageLoader())
        .build()
  }

  /**
   * Loads notifications from the server when the stored ones run out: the first page when none is
   * stored (LoadNotificationsLambda), else the page after the stored ones (CountNotificationsLambda).
   */
  private inner class NotificationPageLoader : PagedList.BoundaryCallback<NotificationEntity>() {
    override fun onZeroItemsLoaded() {
      launch(block = LoadNotificationsLambda(this@NotificationsViewModel))
    }

    override fun onItemAtEndLoaded(itemAtEnd: NotificationEntity) {
      launch(block = CountNotificationsLambda(this@NotificationsViewModel))
    }
  }

  /**
   * The cast assumes the injected repository is a TranslationsRepositoryImpl and throws
   * ClassCastException otherwise; the heading is read once at construction and does not follow
   * later translation updates.
   */
  val translationsScreenHeading: String =
      translationsRepository.getStringBlocking(R.string.tab_notifications_title)
  val noPermissionSubtitle = liveText(R.string.shared_no_permission_subtitle)

  val unknownErrorSubtitle = liveText(R.string.shared_something_went_wrong)

  /** True while the notifications are loaded again from the server (pull to refresh). */
  val isRefreshing = MutableLiveData(false)

  /** True while "mark all as read" runs. */
  val unreadLiveData = MutableLiveData<Boolean>()
  val unreadView: LiveData<Boolean> get() = unreadLiveData

  /** Signals that all notifications were marked read (the screen shows a short message). */
  val badgeCounter = SingleEventLiveData<Boolean>()

  /** The notification the user tapped last, as the server holds it; the screen opens what it points at. */
  val notificationsLiveData = MutableLiveData<NotificationEntity?>()
  val notificationsView: LiveData<NotificationEntity?> get() = notificationsLiveData

  /** The text shown when a notification points at a part of the app that is not available here. */
  val moduleErrorMessage: LiveData<String> get() = noPermissionSubtitle

  /** Loads the first page of notifications from the server into the stored list. */
  suspend fun loadNotifications() = LoadNotificationsLambda(this).invoke(this)

  /** Loads the notifications again from the server, replacing the stored ones. */
  suspend fun refreshNotifications() = RefreshNotificationsLambda(this).invoke(this)

  /**
   * A tapped notification is loaded again from the server (FetchNotificationLambda); the screen is told,
   * through [notificationsView], to open its target.
   */
  fun onNotificationClicked(notification: NotificationEntity) {
    launch(block = FetchNotificationLambda(this, notification))
  }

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
   * A blog article's address is loaded through NewsLoadCoroutine, a timeline item's through loadPost.
   */
  fun openPost(onNavigate: (String) -> Unit, newsUrl: String, onError: NotificationsCallback) {
    viewModelScope.launch {
      val post = notificationRepository.findPostInDb(newsUrl)
      when (post) {
        null -> {
          onError.setIsLoading()
          if (UrlUtils.isBlogPostViewUrl(newsUrl)) return@launch NewsLoadCoroutine(newsUrl, this@NotificationsViewModel, { onError.setIsDoneLoading(); onNavigate(it.id) }, onError::handleError)
          val loadedPost = notificationRepository.loadPost(newsUrl)
          when (loadedPost) {
            null -> onError.handleError(unknownErrorSubtitle.value ?: text(R.string.shared_something_went_wrong))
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

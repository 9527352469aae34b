package app.home

import androidx.lifecycle.LiveData
import app.persistence.dao.observe
import app.persistence.dao.queryFirst
import app.persistence.dao.int
import com.quaranix.messenger.android.feature.home.HomeViewModel
import persistence.liveData

/**
 * Makes, on first use, one of the home screen's lazily built values; [index] tells which:
 * 0 the start-up loading state (LiveData<Boolean>); the tabs shown, as Booleans: 1 feeds,
 * 2 chats, 3 colleagues, 4 search, 5 notifications; the tab badges as LiveData: 6 unseen
 * notifications (Boolean), 7 chats with unread messages (Int), 8 unseen new colleagues (Int).
 */
class TabLazyInitializer<T>(
    private val viewModel: HomeViewModel,
    private val index: Int,
) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        val features = viewModel.featureManager
        val value: Any = when (index) {
            0 -> viewModel.updatingState
            1 -> features.hasPersonalTimeline
            2 -> viewModel.sharedPrefsStorage.getGlobalPermissions().contains("USE_MESSAGING")
            3 -> features.hasColleagueListAccess
            4 -> features.isNewGlobalSearchEnabled
            5 -> features.hasNotificationsAccess
            6 -> unseenNotifications()
            7 -> viewModel.unreadMessageCountDao.observeUnreadChannelCount().liveData()
            8 -> unseenColleagues()
            else -> throw IllegalArgumentException("No home value $index")
        }
        return value as T
    }

    private fun unseenNotifications(): LiveData<Boolean> {
        val database = viewModel.notificationRepository.notificationDao.database
        return database.observe(arrayOf("notification")) {
            database.queryFirst("SELECT COUNT(*) AS n FROM `notification` WHERE `seen` = 0", emptyArray()) {
                it.int("n")
            }?.let { it > 0 } ?: false
        }.liveData()
    }

    private fun unseenColleagues(): LiveData<Int> {
        val dao = viewModel.newColleagueDao
        return dao.database.observe(arrayOf("newColleagues")) { dao.countUnseen() }.liveData()
    }
}

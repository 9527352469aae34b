package app.di

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.model.NewColleagueItem
import app.data.TranslationsRepository
import mappers.toNewColleague
import app.persistence.dao.ContactDao2
import app.persistence.dao.NewColleaguesDao
import app.persistence.dao.SyncMarkerDao
import app.error.ErrorHandler
import app.filter.ContactSearchViewModel
import app.repository.SocketHelper
import app.prefs.SharedPrefsStorage
import app.sync.AttachmentRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.Executor
import kotlinx.coroutines.GlobalScope

/**
 * Builds the contact search view model, including a paged list of active colleagues
 * who joined within the last seven days.
 */
class ColleaguesPagingFactory(val appComponent: ScreenFactory) {

    fun create(searchMode: Boolean): ContactSearchViewModel {
        val screen = appComponent
        val scheduler = screen.appComponent.schedulerProvider.get() as Scheduler
        val screenComponent = screen.screenScope.appComponent
        val coyoApiInterface = screenComponent.coyoApiInterfaceProvider.get() as CoyoApiInterface
        val sharedPrefsStorage = screenComponent.sharedPrefsStorageProvider.get() as SharedPrefsStorage
        val attachmentRepository = screenComponent.attachmentRepositoryProvider.get() as AttachmentRepository
        val syncMarkerDao = screenComponent.syncMarkerDaoProvider.get() as SyncMarkerDao
        val socketHelper = SocketHelper(coyoApiInterface, sharedPrefsStorage, attachmentRepository, syncMarkerDao, AppComponent.createUserRepository(screenComponent))
        val singletonComponent = screen.appComponent
        val errorHandler = singletonComponent.errorHandlerProvider.get() as ErrorHandler
        val contactDao = singletonComponent.contactDao2Provider.get() as ContactDao2
        val ownerComponent = screen.owner.appComponent
        val newColleaguesDao = ownerComponent.newColleaguesDaoProvider.get() as NewColleaguesDao
        val dbExecutor = ownerComponent.dbExecutorProvider.get() as Executor
        val currentTimeMillis = System.currentTimeMillis()
        // Only colleagues who joined in the last seven days before this time and whose contact is
        // active are listed, unseen ones first, then the newest joins. The time is read once here,
        // so the seven-day window is fixed at creation and does not move while the list is alive.
        // The rows are the colleagues as new-colleague items, as the contact list binds them.
        val dataSourceFactory = newColleaguesDao.getRecentColleagues(currentTimeMillis).map { NewColleagueItem(it.toNewColleague()) }
        // Sets 20 items per page for the paged list.
        val config = PagedList.Config.Builder().setPageSize(20).build()
        // Queries run on the database executor. Paging runs in GlobalScope, so it is not
        // cancelled with the view model.
        val pagedList = LivePagedListBuilder(dataSourceFactory, config).setCoroutineScope(GlobalScope).setFetchExecutor(dbExecutor).build()
        // The view model gets the DAO, executor and preferences from the singleton component, not
        // from the owner and screen components used for the paged list above.
        val newColleaguesDao2 = singletonComponent.newColleaguesDaoProvider.get() as NewColleaguesDao
        val dbExecutor2 = singletonComponent.dbExecutorProvider.get() as Executor
        val sharedPrefsStorage2 = singletonComponent.sharedPrefsStorageProvider.get() as SharedPrefsStorage
        val translationsRepository = singletonComponent.translationsRepositoryProvider.get() as TranslationsRepository
        return ContactSearchViewModel(
            scheduler,
            socketHelper,
            errorHandler,
            contactDao,
            pagedList,
            newColleaguesDao2,
            dbExecutor2,
            sharedPrefsStorage2,
            searchMode,
            translationsRepository
        )
    }
}

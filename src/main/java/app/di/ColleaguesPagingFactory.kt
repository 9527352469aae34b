package app.di

import app.data.TranslationsRepository
import app.db.ContactDao
import app.db.NewColleaguesDao
import app.db.SyncMarkerDB
import app.errors.ErrorHandler
import app.filter.ContactSearchMappers
import app.filter.ContactSearchViewModel
import app.chat.MessageRepository
import app.repository.SocketHelper
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import fi.l_2
import java.util.concurrent.Executor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import l1.v0_2
import o.b_2
import x8.k7_2
import x8.n0_2
import x8.q4_2
import x8.v1_2
import xo.o_2

/**
 * Builds the contact search view model, including a paged list of active colleagues
 * who joined within the last seven days.
 */
class ColleaguesPagingFactory(val appComponent: ScreenFactory) {

    fun create(searchMode: Boolean): ContactSearchViewModel {
        val screen = appComponent
        val scheduler = screen.appComponent.schedulerProvider.get() as o_2
        val screenComponent = screen.screenScope.appComponent
        val coyoApiInterface = screenComponent.coyoApiInterfaceProvider.get() as CoyoApiInterface
        val sharedPrefsStorage = screenComponent.sharedPrefsStorageProvider.get() as SharedPrefsStorage
        val messageRepository = screenComponent.messageRepositoryProvider.get() as MessageRepository
        val syncMarkerDB = screenComponent.syncMarkerDBProvider.get() as SyncMarkerDB
        val messageMapper = AppComponent.messageMapper(screenComponent)
        val socketHelper = SocketHelper(coyoApiInterface, sharedPrefsStorage, messageRepository, syncMarkerDB, messageMapper)
        val singletonComponent = screen.appComponent
        val errorHandler = singletonComponent.errorHandlerProvider.get() as ErrorHandler
        val contactDao = singletonComponent.contactDaoProvider.get() as ContactDao
        val ownerComponent = screen.owner.appComponent
        val newColleaguesDao = ownerComponent.newColleaguesDaoProvider.get() as NewColleaguesDao
        val dbExecutor = ownerComponent.dbExecutorProvider.get() as Executor
        val currentTimeMillis = System.currentTimeMillis()
        // The ? takes the current time, so only colleagues who joined in the last seven days
        // (604800000 ms) and whose contact is active are listed. Unseen rows sort first, then
        // newest joins.
        val query = l_2.T(
            1,
            "SELECT c.* FROM newColleagues AS n JOIN contact AS c ON (n.id = c.id) WHERE ? - n.joinedTs < 604800000 AND c.active = 1 ORDER BY n.userHasSeen ASC, n.joinedTs DESC"
        )
        // The current time is read once here, so the seven-day window is fixed at creation and
        // does not move while the list is alive.
        query.G(1, currentTimeMillis)
        val dataSourceFactory = n0_2(newColleaguesDao, query, 8).A(ContactSearchMappers(13))
        val configBuilder = q4_2()
        // Sets 20 items per page for the paged list.
        configBuilder.b(20)
        val config = configBuilder.a()
        val scope = GlobalScope
        b_2.d.asCoroutineDispatcher()
        // Queries run on the database executor, while notifications are sent on b_2.c.
        val fetchDispatcher = dbExecutor.asCoroutineDispatcher()
        val dataSourceFunction = v0_2(22, fetchDispatcher, dataSourceFactory)
        val pagingSourceFactory = k7_2(fetchDispatcher, dataSourceFunction)
        val notifyDispatcher = b_2.c.asCoroutineDispatcher()
        // Paging runs in GlobalScope, so it is not cancelled with the view model.
        val pagedList = v1_2(scope, config, null, pagingSourceFactory, notifyDispatcher, fetchDispatcher)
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

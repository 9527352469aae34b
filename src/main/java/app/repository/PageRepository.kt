package app.repository

import androidx.paging.PagedList
import app.error.ErrorHandler
import app.persistence.dao.PageDaoImpl
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.Flow

/**
 * The pages (intranet pages the user can see), as stored in the memory database's `page` table.
 */
class PageRepository(
    private val apiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val errorHandler: ErrorHandler,
    private val pageDao: PageDaoImpl
) {
    /**
     * The stored page whose id or slug is [idOrSlug], emitted again whenever the page table
     * changes; null while no such page is stored.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPage(idOrSlug: String?): Flow<Page?> = pageDao.observePageByIdOrSlug(idOrSlug) as Flow<Page?>

    companion object {
        /** Paging of page lists: [PAGE_SIZE] pages a load, no placeholders. */
        const val PAGE_SIZE = 20

        val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
    }
}

package app.di3

import android.content.Context
import app.datastore.SessionDataStore
import app.datastore.SharedDataStore

/**
 * Provides the app's one [SessionDataStore]. It is created from the application context by the
 * first [provideSessionDataStore] call (the component does this when it builds the network
 * stack); [provideSharedDataStore] hands out the same store and fails if none was created yet.
 */
object DataStoreModule {

    @Volatile
    private var store: SessionDataStore? = null

    @JvmStatic
    fun provideSessionDataStore(context: Context): SessionDataStore =
        store ?: synchronized(this) {
            store ?: SessionDataStore(context.applicationContext ?: context).also { store = it }
        }

    @JvmStatic
    fun provideSharedDataStore(): SharedDataStore =
        store ?: throw IllegalStateException("The session data store is created by provideSessionDataStore(context) first")
}

package com.quaranix.messenger.android

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import org.koin.core.error.KoinAppAlreadyStartedException
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.dsl.module
import org.koin.core.context.GlobalContext
import app.search2.koinModule

internal class KoinInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        val appDeclaration: (KoinApplication) -> Unit = { declareAndroidContext(it) }
        // The check and the start happen under one lock, so two concurrent starts cannot both
        // pass. The second one throws instead.
        synchronized(GlobalContext) {
            if (GlobalContext.getOrNull() != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            // startKoin registers the application before the declaration runs, so code inside the
            // declaration already sees a started application.
            GlobalContext.startKoin { appDeclaration.invoke(this) }
        }

        // Returning true reports that the provider loaded. It exists only to run this startup
        // step, and every data operation returns null or 0.
        return true
    }

    /**
     * The start's declaration: the app's modules; the application context is declared as a
     * single when the provider has one.
     */
    @OptIn(KoinInternalApi::class)
    private fun declareAndroidContext(app: KoinApplication) {
        app.modules(listOf(koinModule))
        val applicationContext = context?.applicationContext ?: return
        val koin = app.koin
        if (koin.logger.isAt(Level.INFO)) {
            koin.logger.log(Level.INFO, "[init] declare Android Context")
        }
        koin.loadModules(listOf(module { single<Context> { applicationContext } }), true, false)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return DEFAULT_VALUE
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return DEFAULT_VALUE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

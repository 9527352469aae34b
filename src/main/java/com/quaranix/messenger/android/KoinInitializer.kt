package com.quaranix.messenger.android

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import org.koin.core.error.KoinApplicationAlreadyStartedException
import unnamed.ActionLambda
import app.views.bind.y_2

internal class KoinInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        val appDeclaration = y_2(3, y_2(2, ActionLambda(this, 2)))
        // The check and the assignment of nw.a_2.b happen under one lock, so two concurrent starts
        // cannot both pass. The second one throws instead.
        synchronized(nw.a_2.a) {
            val koinApplication = mw.a_2()
            if (nw.a_2.b != null) {
                throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
            }
            // The field is set before the declaration runs, so code inside the declaration already
            // sees a started application.
            nw.a_2.b = koinApplication.a
            appDeclaration.invoke(koinApplication)
            koinApplication.a.i()
        }

        // Returning true reports that the provider loaded. It exists only to run this startup
        // step, and every data operation returns null or 0.
        return true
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

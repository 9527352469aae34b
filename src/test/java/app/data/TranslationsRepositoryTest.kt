/*
 * Builds the app's real Room database and its Retrofit API on the Robolectric context, then a
 * repository that reads custom texts from that database's dao. The test compares a lookup before
 * and after a custom text is stored. It also checks an id of 0.
 */
package app.data

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.model.CustomTranslationEntity
import app.di3.RetrofitProvider
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoDatabaseFactory
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * Server-side custom texts: a stored custom translation for a string resource's key wins over the
 * bundled text, which stays the fallback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranslationsRepositoryTest {
    private lateinit var db: CoyoDatabase
    private lateinit var repository: TranslationsRepositoryImpl

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().build()
        val prefs = SharedPrefsStorage(context.getSharedPreferences("t", Context.MODE_PRIVATE), context.resources, moshi)
        // A new database per test; tearDown closes it.
        db = CoyoDatabaseFactory.createCoyoDatabase(context, prefs)
        val api = RetrofitProvider.createRetrofit(moshi, Schedulers.io()).build().create(CoyoApiInterface::class.java)
        repository = TranslationsRepositoryImpl(context, db.customTranslationsDao(), api)
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun aCustomTextReplacesTheBundledOneAndFormatsItsArguments() {
        // With nothing stored, the bundled string resource is returned.
        assertEquals("Engage", repository.getStringBlocking(R.string.app_name))
        // The write runs on a separate thread, and get() waits for it to finish, rethrowing any
        // failure, so the next lookup sees the stored row.
        Executors.newSingleThreadExecutor().submit {
            // The custom text is keyed by the resource's entry name, here matching
            // R.string.app_name.
            db.customTranslationsDao().replaceAll(listOf(CustomTranslationEntity("app_name", "Staff %s")))
        }.get()
        // The stored "Staff %s" is formatted with the argument "app", giving "Staff app".
        assertEquals("Staff app", repository.getStringBlocking(R.string.app_name, "app"))
        // An id of 0 gives an empty string rather than an exception.
        assertEquals("", repository.getStringBlocking(0))
    }
}

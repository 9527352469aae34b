/*
 * A single two-argument function whose integer kind picks which factory body runs on its untyped
 * arguments. Kinds 0 to 7 treat the arguments as plain values, pairing two results, building a
 * SearchError or only casting them. From kind 8 on, the first argument is cast to ww.a_2, and each
 * dependency is obtained by passing its class to t.a and casting the result. These dependencies
 * then go into the constructor of a data store accessor, a client, an API service, a use case or a
 * view model. A cast that does not match throws, so each caller must pass the argument types its
 * kind's branch expects.
 */
package app.ui.actions

import android.content.Context
import app.kudos.ui.PathProducer
import cm.DataStoreAccess
import app.datastore.SessionDataStore
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.chat.model.NewsEntity
import gm.ApiService
import app.repository2.ApiDataSource
import app.repository2.FormApiDataSource
import app.repository2.SearchRepository
import im.ChannelSyncUseCase
import jm.ChannelDao
import jm.ChannelRepository
import app.feed.DashboardViewModel2
import app.feed.FeedViewModel
import app.feed.FormAppViewModel2
import app.feed.GlobalSearchViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import app.data.ArticleResult
import lg.SearchError
import org.koin.core.error.NoDefinitionFoundException
import app.search2.ConfigBlocks
import app.input.FileProducer
import v2.CompletionCallbacks

class DiModuleFunction(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, holder: Any?): Any? {
        return when (kind) {
            0 -> run {
                // Kinds 0 and 1 behave the same: both wrap the two nullable results in a Pair,
                // keeping nulls as they are.
                val t = scope as ArticleResult?
                val u = holder as ArticleResult?
                Pair(t, u)
            }
            1 -> run {
                val t = scope as ArticleResult?
                val u = holder as ArticleResult?
                Pair(t, u)
            }
            2 -> run {
                // The message is preferred, then the throwable's message, then an empty string;
                // for example, (null, IOException("x")) gives SearchError("x"), and (null, null)
                // gives SearchError("").
                val msg = scope as String?
                val e = holder as Throwable?
                SearchError(msg ?: e?.message.orEmpty())
            }
            3 -> run {
                // Kinds 3 to 7 only cast their arguments; an argument of another type, or a null
                // for these non-null types, throws, and no object is built.
                val t = scope as NewsEntity
                val a = holder as Int
            }
            4 -> run {
                val t = scope as String
                val a = holder as Int
            }
            5 -> run {
                val t = scope as String
                val a = holder as Int
            }
            6 -> run {
                val t = scope as Attachment
                val a = holder as Any
            }
            7 -> run {
                val t = scope as String
                val a = holder as Boolean
            }
            8 -> run {
                val t = scope as ww.a_2
                val a = holder as tw.a_2
                // The one value taken from t is cast to t5.i_2 and wrapped in a DataStoreAccess.
                DataStoreAccess(t.a(t5.i_2::class) as t5.i_2)
            }
            9 -> run {
                val t = scope as ww.a_2
                val a = holder as tw.a_2
                // ConfigBlocks(24) runs on the config before the engine is made, so config.d
                // already holds whatever the block set when the factory reads it; the client then
                // receives both that engine and the same config.
                val block = ConfigBlocks(24)
                val engineFactory = tn.g_2.b
                val config = tn.e_2()
                block.invoke(config)
                val engine = engineFactory.a(config.d)
                val client = tn.c_2(engine, config)
                // hand the engine to a handler that runs when the client's job completes
                client.M[Job]!!.invokeOnCompletion(CompletionCallbacks(engine, 28))
                client
            }
            10 -> run {
                val t = scope as ww.a_2
                val a = holder as tw.a_2
                ApiService(
                    t.a(tn.c_2::class) as tn.c_2,
                    t.a(SessionDataStore::class) as SessionDataStore,
                )
            }
            11 -> run {
                val t = scope as ww.a_2
                val a = holder as tw.a_2
                val client = t.a(tn.c_2::class) as tn.c_2
                val dataStore = t.a(SessionDataStore::class) as SessionDataStore
                val dispatcher = Dispatchers.Default
                // The value this kind yields is this ChannelSyncUseCase, built with no arguments.
                val useCase = ChannelSyncUseCase()
                MutableSharedFlow<Any>(extraBufferCapacity = 64)
                useCase
            }
            12 -> run {
                val t = scope as ww.a_2
                val a = holder as tw.a_2
                // Kinds 12 to 15 each take their constructor arguments from t by class and build
                // one view model; if t returns a value of the wrong type, the cast throws
                // ClassCastException.
                FeedViewModel(
                    t.a(ChannelDao::class) as ChannelDao,
                    t.a(ChannelRepository::class) as ChannelRepository,
                )
            }
            13 -> run {
                val t = scope as ww.a_2
                val a = holder as tw.a_2
                DashboardViewModel2(t.a(ApiDataSource::class) as ApiDataSource)
            }
            14 -> run {
                val t = scope as ww.a_2
                val a = holder as tw.a_2
                GlobalSearchViewModel2(t.a(SearchRepository::class) as SearchRepository)
            }
            15 -> run {
                val t = scope as ww.a_2
                val a = holder as tw.a_2
                FormAppViewModel2(t.a(FormApiDataSource::class) as FormApiDataSource)
            }
            else -> run {
                // Any kind not matched above lands here, including 16 and above and negative
                // values.
                val t = scope as ww.a_2
                val a = holder as tw.a_2
                // If getting the Context throws Koin's NoDefinitionFoundException, it is replaced
                // by m4.b_2; other exceptions pass through unchanged.
                val context = try {
                    t.a(Context::class) as Context
                } catch (e: NoDefinitionFoundException) {
                    throw m4.b_2()
                }
                val producePath = PathProducer(context, 3)
                val produceFile = FileProducer(28, producePath)
                // SupervisorJob stops one failed child coroutine from cancelling this scope or its
                // siblings, and Dispatchers.IO runs the scope's work on the IO thread pool.
                val dataStoreScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                g0.s_2.j(emptyList(), dataStoreScope, x5.e_2(1, produceFile))
            }
        }
    }
}

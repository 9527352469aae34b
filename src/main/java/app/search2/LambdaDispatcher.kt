/*
 * Routes one-argument callbacks by an integer id fixed at construction. Each branch casts the
 * argument to the type it expects, then either returns a computed value or performs configuration
 * and returns Unit. Several branches fill Koin modules with factory or singleton definitions, and
 * construction is delegated to Providers or ModuleProviders instances keyed by their own ids.
 * Branches 24, 25, 26 and 27 chain to configure a Ktor HttpClient: 24 hands its plugin config
 * blocks to new dispatchers 25 and 26, and 25 builds its Json through 27. Passing the wrong
 * argument type for an id fails with ClassCastException.
 */
package app.search2

import app.api.ApiService
import app.chat.model.Contact
import app.repository2.ApiDataSource
import app.di.LoggerAdapter
import app.di.ModuleProviders
import app.providers.Providers
import app.repository2.ChannelRepository
import app.repository2.ChannelRepositoryImpl
import app.repository2.PostRepository
import app.repository2.PostRepositoryImpl
import app.repository2.SearchRepository
import app.repository2.SearchRepositoryImpl
import app.repository2.UserRepository
import app.repository2.UserRepositoryImpl
import app.datastore.SessionDataStore
import app.ui.actions.AuthorClickListener
import app.ui.actions.MoreOptionsCallback
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * The id never changes, so each instance acts as one fixed lambda, and ids 8 and 10 have no branch
 * of their own.
 */
class LambdaDispatcher(private val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                p1 as Throwable
            }
            1 -> {
                p1 as CharSequence
                // Text such as "a" gives true and "" gives false.
                return p1.isNotEmpty()
            }
            2 -> {
                p1 as Map.Entry<*, *>
                // Formats an entry as its key, the literal -$- separator and then its value, so
                // key "k" with value 1 gives "k -$- 1"; a non-String key throws
                // ClassCastException.
                return "${p1.key as String} -\$- ${p1.value}"
            }
            3 -> {
                p1 as String
                // Keeps the text before the first semicolon, or the whole string if there is none:
                // "a;b;c" gives "a" and "abc" gives "abc".
                return p1.substringBefore(";")
            }
            4 -> {
                p1 as Contact
            }
            5 -> {
                p1 as String
            }
            6 -> {
                p1 as Contact
            }
            7 -> {
                p1 as String
            }
            9 -> {
                p1 as String
            }
            11 -> {
                p1 as android.view.MenuItem
            }
            12 -> {
                p1 as android.view.MenuItem
            }
            13 -> {
                p1 as String
            }
            14 -> {
                p1 as android.view.MenuItem
            }
            15 -> {
                p1 as android.view.MenuItem
            }
            16 -> {
                p1 as Contact
            }
            17 -> {
                p1 as String
            }
            18 -> {
                p1 as Contact
            }
            19 -> {
                p1 as String
            }
            20 -> {
                p1 as String
            }
            21 -> {
                p1 as ImageSource
                // An asset name of "" counts the same as a null one.
                return p1.assetName.isNullOrEmpty()
            }
            22 -> {
                p1 as Module
                // factory makes Koin build a new SessionDataStore on every resolution instead of
                // reusing one.
                p1.factory<SessionDataStore> { Providers(8).invoke(this, it) as SessionDataStore }
            }
            23 -> {
                p1 as Module
                // Koin creates each of these three singletons once per container and hands the
                // same instance to every caller.
                p1.single<HttpClient> { Providers(9).invoke(this, it) as HttpClient }
                p1.single<ApiService> { Providers(10).invoke(this, it) as ApiService }
                p1.single<ApiDataSource> { Providers(11).invoke(this, it) as ApiDataSource }
            }
            24 -> {
                p1 as HttpClientConfig<*>
                // With expectSuccess on, Ktor throws on non-2xx responses instead of returning
                // them to the caller.
                p1.expectSuccess = true
                // The plugin's Config becomes the argument of branch 25, which casts to exactly
                // that type.
                p1.install(ContentNegotiation) { LambdaDispatcher(25).invoke(this) }
                p1.install(WebSockets)
                p1.install(Logging) { LambdaDispatcher(26).invoke(this) }
            }
            25 -> {
                p1 as ContentNegotiation.Config
                p1.json(Json { LambdaDispatcher(27).invoke(this) })
            }
            26 -> {
                p1 as Logging.Config
                p1.logger = LoggerAdapter()
                // ALL passes every request and response, headers and bodies included, to the
                // adapter.
                p1.level = LogLevel.ALL
            }
            27 -> {
                p1 as JsonBuilder
                p1.prettyPrint = true
                // Lenient parsing accepts loosely formatted JSON, and ignoreUnknownKeys lets
                // responses carry fields the models do not declare without failing decoding.
                p1.isLenient = true
                p1.ignoreUnknownKeys = true
            }
            28 -> {
                p1 as Module
                p1.single<PostRepositoryImpl> {
                    ModuleProviders(0).invoke(this, it) as PostRepositoryImpl
                } bind PostRepository::class
                p1.single<SearchRepositoryImpl> {
                    ModuleProviders(1).invoke(this, it) as SearchRepositoryImpl
                } bind SearchRepository::class
                p1.single<ChannelRepositoryImpl> {
                    ModuleProviders(2).invoke(this, it) as ChannelRepositoryImpl
                } bind ChannelRepository::class
                p1.single<UserRepositoryImpl> {
                    ModuleProviders(3).invoke(this, it) as UserRepositoryImpl
                } bind UserRepository::class
            }
            else -> {
                // Every id without its own branch lands here, including 8, 10 and anything above
                // 28, so such ids must receive a Module or the cast throws.
                p1 as Module
                p1.single<MoreOptionsCallback> { ModuleProviders(4).invoke(this, it) as MoreOptionsCallback }
                p1.single<AuthorClickListener> { ModuleProviders(5).invoke(this, it) as AuthorClickListener }
            }
        }
        return Unit
    }
}

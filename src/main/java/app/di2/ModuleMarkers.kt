package app.di2

/**
 * Marks a binding container: a class whose static provider methods build the app's objects for
 * the component in app/di.
 */
interface BindingProvider<T>

/**
 * The module of the app-wide objects (context, preferences, storage, services). Its providers
 * take an instance only to tie them to this module; it holds no state.
 */
class ApplicationModule

/**
 * The module of the HTTP stack: Moshi, the OkHttp clients and interceptors, Retrofit services.
 */
class NetworkModule

/**
 * The module of logging and crash reporting.
 */
class DiagnosticsModule

/**
 * The checks a provider applies to what it returns.
 */
object ProvisionChecks {
    /**
     * Returns [value], failing when a provider would hand out null.
     */
    @JvmStatic
    fun <T> requireProvided(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable provider method")
}

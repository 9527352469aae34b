package app.data

import app.analytics.getTranslationKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The text for [id]: the stored custom text for the resource's key, formatted with [formatArgs],
 * else the bundled string. Resource id 0 gives an empty string; a lookup or format error falls
 * back to the bundled string.
 */
internal fun TranslationsRepositoryImpl.lookupString(id: Int, formatArgs: Array<out Any?>): String {
    if (id == 0) return ""
    return try {
        val key = context.resources.getTranslationKey(id)
        val translation = translations.findByKey(key)?.customTranslation
        if (translation != null) {
            String.format(translation, *formatArgs)
        } else {
            context.getString(id, *formatArgs)
        }
    } catch (ex: Exception) {
        context.getString(id, *formatArgs)
    }
}

/** Body of [TranslationsRepositoryImpl.getStringBlocking]: the text for [id]. */
internal class BlockingStringBlock(
    private val repository: TranslationsRepositoryImpl,
    private val id: Int,
    private val formatArgs: Array<out Any?>
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = repository.lookupString(id, formatArgs)
}

/**
 * Body of [TranslationsRepositoryImpl.observeString]: sends the current text for [id] and keeps the
 * flow open until its collector goes away. LiveData built from it runs this again each time it
 * becomes active, so texts loaded meanwhile show up then.
 */
internal class ObserveStringBlock(
    private val repository: TranslationsRepositoryImpl,
    private val id: Int,
    private val formatArgs: Array<out Any?>
) : suspend (ProducerScope<String>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<String>) {
        scope.send(repository.lookupString(id, formatArgs))
        scope.awaitClose()
    }
}

/** Body of [TranslationsRepositoryImpl.observePlural]: like [ObserveStringBlock] for a plural. */
internal class ObservePluralBlock(
    private val count: Int?,
    private val quantity: Int,
    private val repository: TranslationsRepositoryImpl,
    private val formatArgs: Array<out Any?>,
    private val id: Int
) : suspend (ProducerScope<String>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<String>) {
        scope.send(repository.getPluralOrCount(id, count, quantity, *formatArgs))
        scope.awaitClose()
    }
}

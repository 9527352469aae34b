package app.blog

/**
 * A refresh request that the news list leaves alone: it neither reloads nor scrolls for it.
 */
object EffectUnhandled

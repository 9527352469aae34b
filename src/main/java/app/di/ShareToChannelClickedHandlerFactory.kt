package app.di

/**
 * The factory of the share target list's channel click handler: it holds the list fragment's
 * [component], from which the handler's repositories, scheduler and error handler are taken.
 */
class ShareToChannelClickedHandlerFactory(@JvmField val component: ApplicationModule)

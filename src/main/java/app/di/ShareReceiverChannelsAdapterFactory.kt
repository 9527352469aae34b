package app.di

/**
 * The factory of the share target list's adapter: it holds the list fragment's [component], from
 * which the adapter's image loader, message preview renderer and Markwon are taken.
 */
class ShareReceiverChannelsAdapterFactory(@JvmField val component: ApplicationModule)

package app.base2

/**
 * The texts and values one screen shows, as its data binding reads them.
 */
interface UiModel

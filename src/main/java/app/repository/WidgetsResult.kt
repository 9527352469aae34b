package app.repository

import app.chat.model.WidgetEntity

/**
 * One delivery of a widget load: the widgets, or the reason they could not be loaded.
 */
sealed class WidgetsResult {

    data class Success(val widgets: List<WidgetEntity>) : WidgetsResult()

    data class Error(val throwable: Throwable) : WidgetsResult()

    /** [onSuccess] with the widgets, or [onError] with the failure. */
    inline fun <R> fold(onSuccess: (List<WidgetEntity>) -> R, onError: (Throwable) -> R): R = when (this) {
        is Success -> onSuccess(widgets)
        is Error -> onError(throwable)
    }
}

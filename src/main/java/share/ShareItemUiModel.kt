/*
 * Holds the share screen's text: titles, target labels, message placeholder, button captions, and
 * success and failure messages.
 */
package share

internal data class ShareItemUiModel(
    val share: String,
    val shareSomething: String,
    val target: String,
    val selectTarget: String,
    val message: String,
    val messagePlaceHolder: String,
    val shareDone: String,
    val shareCancel: String,
    val successMessage: String,
    val failedMessage: String,
)

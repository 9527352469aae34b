package app.session

/** The texts of a confirmation dialog: its title, message and the two buttons' labels. */
data class AlertDialogContent(
    val title: String,
    val message: String,
    val negativeButton: String,
    val positiveButton: String,
)

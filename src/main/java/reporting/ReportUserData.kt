package reporting

/**
 * The texts of the report (or block) form: the message the user types, and the screen's title,
 * question, reason label, message hint and button text.
 */
data class ReportUserData(
    val message: String,
    val title: String,
    val question: String,
    val reason: String,
    val hint: String,
    val button: String,
)

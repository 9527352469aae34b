package app.analytics

/**
 * Puts a text that arrived for one field of [form] (0 name, 1 email, 2 phone, 3 password) into its
 * state and emits the state once every field is complete.
 */
class FormFieldUpdate(private val form: FormViewModel, private val field: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        val state = form.state
        form.state = when (field) {
            0 -> state.copy(name = text)
            1 -> state.copy(email = text)
            2 -> state.copy(phone = text)
            else -> state.copy(password = text)
        }
        form.submitIfValid()
    }
}

package app.base2

class ClearCacheJob(
    private val viewModel: DeepLinkViewModel,
    private val id: String,
) {
    /**
     * Loads contact id from the server again and stores it.
     */
    suspend fun run() = viewModel.contactRepository.refreshContact(id)
}

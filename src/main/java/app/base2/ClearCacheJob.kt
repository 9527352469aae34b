package app.base2

class ClearCacheJob(
    private val viewModel: DeepLinkViewModel,
    private val id: String,
) {
    /**
     * Returns the contact fetch result for id unchanged.
     */
    suspend fun run() = viewModel.contactRepository.fetch(id)
}

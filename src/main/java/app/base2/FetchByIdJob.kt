/*
 * Fetches the community with this id from the community repository.
 */
package app.base2

class FetchByIdJob(
    private val viewModel: DeepLinkViewModel,
    private val id: String,
) {
    suspend fun run() = viewModel.communityRepository.fetch(id)
}

/*
 * Fetches the page with this id, returning the repository result unchanged.
 */
package app.base2

class FetchPageJob(
    private val viewModel: DeepLinkViewModel,
    private val id: String,
) {
    suspend fun run() = viewModel.pageRepository.api.getPage(id, "*")
}

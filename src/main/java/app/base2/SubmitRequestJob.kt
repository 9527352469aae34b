/*
 * Submits a timeline request for the last path segment of id on behalf of the session's user.
 */
package app.base2

import app.analytics.UrlUtils

class SubmitRequestJob(
    private val viewModel: DeepLinkViewModel,
    private val id: String,
) {
    suspend fun run() = viewModel.timelineRepository.submitRequest(
        UrlUtils.getLastPathSegment(id),
        viewModel.session.getUserId()
    )
}

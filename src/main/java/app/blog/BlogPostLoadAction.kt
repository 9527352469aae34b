/*
 * A suspend function object that loads one blog article through the fragment view model's
 * repository. It then replaces the adapter item at the given position with that article and calls
 * onComplete.
 */
package app.blog

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the blog article and updates the item at [position] with the result.
 */
internal class BlogPostLoadAction(
    private val fragment: BlogArticleDetailsFragment,
    private val senderId: String,
    private val senderType: String,
    private val appIdOrSlug: String,
    private val position: Int,
    private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = fragment.viewModel
        val blogPost = model.repository.load(
            senderId,
            LoadBlogArticleBlock(model, senderId, senderType, appIdOrSlug, null),
            BlogArticleViewModelBlock(model, null)
        )
        fragment.commentsAdapter.updateItem(blogPost, position)
        // onComplete runs only after the adapter update; if load throws, neither the update nor
        // the callback happens.
        onComplete()
    }
}

package app.comments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun CommentsViewModel2.deleteComment(id: String)
{
	// Any failure is passed to the error handler instead of being thrown to the caller.
	try
	{
		commentsInteractor.deleteComment(id).let { response ->
			if (response) Timber.d("Comment deleted successfully")
			// the deleted reply leaves the stored comments, and so the thread
			if (response) launch(block = SendStringLambda(this, id, null) as suspend CoroutineScope.() -> Unit)
		}
	}
	catch (e: Exception)
	{
		errorHandler.handle(e)
	}
}

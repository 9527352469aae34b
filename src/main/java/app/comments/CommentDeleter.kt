package app.comments

import timber.log.Timber

internal suspend fun CommentsViewModel2.deleteComment(id: String)
{
	// Any failure is passed to the error handler instead of being thrown to the caller.
	try
	{
		commentsInteractor.deleteComment(id).let { response ->
			if (response) Timber.d("Comment deleted successfully")
		}
	}
	catch (e: Exception)
	{
		errorHandler.handle(e)
	}
}

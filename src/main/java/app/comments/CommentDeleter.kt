package app.comments

import qx.c_2

internal suspend fun CommentsViewModel2.deleteComment(id: String)
{
	// Any failure is passed to the error handler instead of being thrown to the caller.
	try
	{
		commentsInteractor.deleteComment(id).let { response ->
			if (response.a.N()) c_2.a.a("Comment deleted successfully")
		}
	}
	catch (e: Exception)
	{
		errorHandler.handle(e)
	}
}

package usecase

import app.repository2.PostRepository

/**
 * Creates a poll post through the [repository].
 */
class CreatePollUseCase(val repository: PostRepository)

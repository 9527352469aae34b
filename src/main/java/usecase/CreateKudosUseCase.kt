package usecase

import app.repository2.PostRepository

/**
 * Creates a kudos (praise) post through the [repository].
 */
class CreateKudosUseCase(val repository: PostRepository)

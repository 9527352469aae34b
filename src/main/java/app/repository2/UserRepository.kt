package app.repository2

import app.error.ErrorHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * Users on the server, as the search module binds them (the Koin module registers
 * [UserRepositoryImpl] under this type) and the service factories build them.
 */
open class UserRepository(
    val api: CoyoApiInterface,
    val errorHandler: ErrorHandler,
)

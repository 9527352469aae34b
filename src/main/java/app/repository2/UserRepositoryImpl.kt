package app.repository2

import app.error.ErrorHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/** The [UserRepository] the search module registers. */
class UserRepositoryImpl(
    api: CoyoApiInterface,
    errorHandler: ErrorHandler,
) : UserRepository(api, errorHandler)

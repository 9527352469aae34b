/*
 * Base class that keeps the CoyoDatabase it is given as a public read-only property.
 */
package app.chat

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

abstract class AbstractDatabaseHolder(val database: CoyoDatabase)

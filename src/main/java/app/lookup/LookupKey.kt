/*
 * Identifies a lookup by source, optional label and position, compared field by field.
 */
package app.lookup

import app.source.SourceRef

data class LookupKey(
    val sourceRef: SourceRef,
    val label: String?,
    val position: Int
) : LookupKeyBase()

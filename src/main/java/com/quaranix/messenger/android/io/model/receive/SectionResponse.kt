package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One section of the user profile as the server defines it: its name, its place among the
 * sections, and the fields it holds.
 */
@Keep
data class SectionResponse(
    val name: String,
    val sortOrder: Int = 0,
    val fields: List<Field> = emptyList(),
) {
    /**
     * One profile field: its key, its type name (TEXT, EMAIL, PHONE, ...), its place in the
     * section, whether users may change it, and the choices of an option field.
     */
    @Keep
    data class Field(
        val name: String,
        val type: String = "TEXT",
        val sortOrder: Int = 0,
        val immutable: Boolean? = null,
        val options: Map<String, String> = emptyMap(),
    )
}

package app.chat.model

/**
 * One server-side custom UI text (`custom_translations` table): the translation key and its text.
 */
data class CustomTranslationEntity(
    val id: String,
    val customTranslation: String?,
)

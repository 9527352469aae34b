package app.globalsearch

/**
 * The translated labels that the search rows show for a page's visibility; the search screen
 * fills them from its translations.
 */
class SearchTranslationModel(
    var publicLabel: String = "",
    var privateLabel: String = "",
)

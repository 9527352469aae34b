/*
 * Holds the two translated strings the non-native apps screen shows.
 */
package app.inject

data class NonNativeAppTranslationsUiModel(val buttonLabel: String, val nonNativeText: String)

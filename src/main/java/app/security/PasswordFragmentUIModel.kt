/*
 * Holds the two strings a password screen shows as UI state.
 */
package app.security

import app.base2.UiModel

data class PasswordFragmentUIModel(
    val stringAppLockOptions: String,
    val stringResetButton: String
) : UiModel

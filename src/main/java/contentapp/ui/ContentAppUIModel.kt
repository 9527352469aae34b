package contentapp.ui

import app.base2.UiModel

/**
 * Carries the empty-state text that the fragment's binding reads through its uiModel variable.
 */
data class ContentAppUIModel(val emptyWidgetsMessage: String) : UiModel {
    /** The text the layout's empty view shows. */
    override fun toString(): String = emptyWidgetsMessage
}

/*
 * Pairs a section's optional data with a loading flag; the data may be null.
 */
package app.dashboard.jobs

data class SectionUiState<T>(
    val data: T?,
    val isLoading: Boolean
)

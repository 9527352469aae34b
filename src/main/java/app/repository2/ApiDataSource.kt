package app.repository2

/**
 * The data source that the dashboard reads through; [ApiServiceHolder] gives it the ApiService.
 */
interface ApiDataSource

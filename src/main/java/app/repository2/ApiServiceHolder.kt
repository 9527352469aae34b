/*
 * Exposes an ApiService instance to repository code as an ApiDataSource.
 */
package app.repository2

import app.network.ApiService

internal class ApiServiceHolder(internal val apiService: ApiService) : ApiDataSource

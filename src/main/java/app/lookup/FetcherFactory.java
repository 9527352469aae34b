/*
 * Builds a Fetcher from data, request options and a loader context.
 */
package app.lookup;

import app.loader.LoaderContext;
import app.request.RequestOptions;

public interface FetcherFactory {
    Fetcher createFetcher(Object data, RequestOptions requestOptions, LoaderContext loaderContext);
}

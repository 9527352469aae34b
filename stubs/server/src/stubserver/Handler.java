// Replacement server for the app's backend, for runs and tests here: the common shape of the
// per-area request handlers.
package stubserver;

import okhttp3.mockwebserver.MockResponse;

/** Answers the requests of one area of the API; null when a request is not its own. */
interface Handler {
    MockResponse handle(Req r);
}

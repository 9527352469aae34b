/*
 * One-method contract: fetch takes a Continuation and returns an Object.
 */
package app.lookup;

import app.coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation continuation);
}

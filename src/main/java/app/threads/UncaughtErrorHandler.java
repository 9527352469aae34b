/*
 * Single-method error callback that also provides a shared ArticleLog default instance.
 */
package app.threads;

import app.log.ArticleLog;

public interface UncaughtErrorHandler
{
    ArticleLog DEFAULT = new ArticleLog(0);

    void onError(Throwable t);
}

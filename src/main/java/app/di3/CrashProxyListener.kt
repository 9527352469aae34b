package app.di3

import app.crash.CrashProxy

/**
 * Gives the last-request interceptor the crash proxy it writes the last request path to.
 */
class CrashProxyListener(val crashLogger: CrashProxy)

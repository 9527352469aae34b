/*
 * Wraps a single CrashProxy reference that is fixed at construction and read directly.
 */
package app.di3;

import app.crash.CrashProxy;

public final class ConfigHolder
{
    public final CrashProxy config;

    public ConfigHolder(CrashProxy config)
    {
        this.config = config;
    }
}

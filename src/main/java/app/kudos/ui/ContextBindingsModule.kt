/*
 * Acts on the passed value by kind: kind 0 runs it as a PendingAction through ActionRunner with
 * the stored context, and any other kind treats it as a Koin module and registers the stored
 * context there as a singleton.
 */
package app.kudos.ui

import android.app.Application
import android.content.Context
import app.action.PendingAction
import app.runner.ActionRunner
import org.koin.core.module.Module
import org.koin.dsl.bind

internal class ContextBindingsModule(
    private val context: Context,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> ActionRunner.run(context, value as PendingAction)

            else -> {
                val module = value as Module
                // An application context is also bound as a plain Context.
                if (context is Application) {
                    module.single<Application> { _ ->
                        context
                    } bind Context::class
                } else {
                    // Any other context is bound only as Context, so it cannot be resolved as
                    // Application from this module.
                    module.single<Context> { _ ->
                        context
                    }
                }
            }
        }
    }
}

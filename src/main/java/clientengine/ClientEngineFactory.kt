/*
 * Shared singleton whose invoke builds a fresh h0_2 from a new g0_2.
 */
package clientengine

import eu.g0_2
import eu.h0_2

class ClientEngineFactory : () -> Any {

    companion object {
        val instance: ClientEngineFactory = ClientEngineFactory()
    }

    override fun invoke(): Any = h0_2(g0_2())
}

/*
 * Callback that writes the low 32 bits of the given packed size into an integer state.
 */
package unnamed

import layout.SyncDirection
import runtime.IntState
import runtime.IntStateImpl

class PointerSizeCallback(
    val kind: Int,
    val target: IntState,
) : Function1<SyncDirection, Unit> {
    override fun invoke(coordinates: SyncDirection) {
        // Both kinds store the low 32 bits of the packed size.
        when (kind) {
            // The kind value does not change the result. For example, a packed size of
            // 0x0000000A00000014 stores 20. Masked values above 0x7fffffff wrap to negative ints.
            // The target must be an IntStateImpl, or the cast throws.
            0 -> (target as IntStateImpl).setIntValue(
                (coordinates.packedSize() and 0xffffffffL).toInt()
            )
            else -> (target as IntStateImpl).setIntValue(
                (coordinates.packedSize() and 0xffffffffL).toInt()
            )
        }
    }
}

/*
 * Mode 0 yields the host activity; other modes yield the senderId argument or an empty string.
 */
package evtaria

class PageFragmentProvider(
    val fragment: EvtaRiaFragment,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.requireActivity()
            else -> fragment.arguments?.getString("senderId") ?: ""
        }

    }
}

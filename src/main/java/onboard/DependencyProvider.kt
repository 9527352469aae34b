/*
 * On each call, kind 0 returns the fragment's activity, and any other kind builds a new
 * AuthProviderAdapter.
 */
package onboard

internal class DependencyProvider(private val fragment: LoginFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return if (kind == 0) {
            fragment.requireActivity()
        }
        else {
            AuthProviderAdapter(fragment, fragment.translationsRepository)
        }
    }
}

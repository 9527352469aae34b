/*
 * Sends one callback value to one of six fragment actions chosen by type: refresh spinner, link
 * opening, target navigation, domain-relative URLs, refresh on true, and passing an id onward. The
 * param is cast differently in each case, so a caller must pass the type that case expects or a
 * ClassCastException follows.
 */
package app.blog

import app.globalsearch.LiveDataObserver
import kotlin.jvm.internal.u_2

class NewsEventHandler(
    val fragment: HomeNewsFragment,
    val type: Int
) : Function1<Any?, Any> {
    override fun invoke(param: Any?): Any {
        when (type) {
            0 -> {
                val isPullingToRefresh = param as Boolean
                val binding = fragment.binding
                binding.swipeRefreshLayout.isRefreshing = isPullingToRefresh
                return Unit
            }
            1 -> {
                val url = param as String?
                try {
                    // A null url throws at !! and lands in the catch, as does any exception thrown
                    // inside openLink.
                    if (url!!.isNotBlank()) {
                        fragment.appNavigator().openLink(url)
                    }
                } catch (e: Exception) {
                    // On failure the fragment starts observing error messages, replacing any
                    // observer added by an earlier failure.
                    fragment.viewModel.errorMessage.removeObservers(fragment.viewLifecycleOwner)
                    fragment.viewModel.errorMessage.observe(
                        fragment.viewLifecycleOwner,
                        LiveDataObserver(19, NewsEventHandler(fragment, 5))
                    )
                }
            }
            2 -> {
                val url = param as String? ?: return Unit
                fragment.appNavigator().openTarget(url)
            }
            3 -> {
                val url = param as String?
                val navigator = fragment.urlNavigator()
                val domain = fragment.sharedPrefsStorage.getDomain()
                navigator.openUrl("https://$domain$url")
            }
            4 -> {
                if (param as Boolean) {
                    fragment.viewModel.refresh()
                    fragment.invalidationTracker.invalidated.j(false)
                }
            }
            else -> {
                val id = param as String
                u_2.L(fragment, id)
                return Unit
            }
        }
        return Unit
    }
}

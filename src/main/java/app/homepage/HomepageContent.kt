/*
 * The composable entry for the homepage widget list. With kind 0 it renders BlogArticleList from
 * the widget list, using HomepageActions and HomepageSuppliers as callbacks. Any other kind wraps
 * a kind-0 HomepageContent in HomepageScaffold, so the list is built in one branch only.
 */
package app.homepage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import of.WidgetItem
import b0.BlogArticleList
import ng.HomepageScaffold

class HomepageContent(private val supplier: List<WidgetItem>?, private val owner: HomepageFragment, private val kind: Int) {
    @Composable
    fun Content() {
        if (kind == 0) {
            // Kind 0 needs a non-null list, and a null list throws here.
            val widgets = supplier!!
            // Remembering with owner as the key keeps the same callback objects across
            // recompositions until the fragment changes.
            val formatImageUrl = remember(owner) { HomepageActions(owner, 1) }
            BlogArticleList(
                widgets,
                formatImageUrl,
                remember(owner) {
                    HomepageActions(
                        owner,
                        2
                    )
                },
                remember(owner) { HomepageSuppliers(owner, 2) }
            )
        } else HomepageScaffold {
            HomepageContent(
                supplier,
                owner,
                0
            ).Content()
        }
    }
}

/*
 * Acts as a one-argument callback that writes its String argument into one field of a shared
 * SearchState, chosen by the index fixed at construction. It then passes that same changed object
 * to model.searchPager.m. Because the state is changed in place, several setters built over one
 * instance add up their edits.
 */
package app.globalsearch

import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchViewModel

class GlobalSearchFieldSetter(val model: GlobalSearchViewModel, val state: SearchState, val index: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val state = this.state
        val model = this.model
        // Indexes 0 to 20 each select one field, and any other value, negatives included, sets
        // kind. For example, index 7 with "abc" sets query to "abc". A null or non-String argument
        // throws on the cast before any field changes.
        when (index) {
            0 -> model.searchPager.m(state.also { it.searchTerm = p1 as String })
            1 -> model.searchPager.m(state.also { it.language = p1 as String })
            2 -> model.searchPager.m(state.also { it.initials = p1 as String })
            3 -> model.searchPager.m(state.also { it.mode = p1 as String })
            4 -> model.searchPager.m(state.also { it.name = p1 as String })
            5 -> model.searchPager.m(state.also { it.owner = p1 as String })
            6 -> model.searchPager.m(state.also { it.page = p1 as String })
            7 -> model.searchPager.m(state.also { it.query = (p1 as String).toString() })
            8 -> model.searchPager.m(state.also { it.result = p1 as String })
            9 -> model.searchPager.m(state.also { it.sort = p1 as String })
            10 -> model.searchPager.m(state.also { it.tag = p1 as String })
            11 -> model.searchPager.m(state.also { it.source = p1 as String })
            12 -> model.searchPager.m(state.also { it.unit = p1 as String })
            13 -> model.searchPager.m(state.also { it.version = p1 as String })
            14 -> model.searchPager.m(state.also { it.category = p1 as String })
            15 -> model.searchPager.m(state.also { it.detail = p1 as String })
            16 -> model.searchPager.m(state.also { it.group = p1 as String })
            17 -> model.searchPager.m(state.also { it.filter = p1 as String })
            18 -> model.searchPager.m(state.also { it.extra = p1 as String })
            19 -> model.searchPager.m(state.also { it.highlight = p1 as String })
            20 -> model.searchPager.m(state.also { it.journal = p1 as String })
            else -> model.searchPager.m(state.also {it.kind = p1 as String})
        }
    }
}

/*
 * Shows the global search screen. The toolbar from the bound layout becomes the action bar, with
 * an up arrow, a custom view and no background. A new GlobalSearchFragment goes into the
 * container, and only after that transaction commits is the fragment asked to take search focus.
 */
package com.quaranix.messenger.android.feature.globalsearch

import android.os.Bundle
import app.globalsearch.GlobalSearchActivityBindingFunction
import app.globalsearch.GlobalSearchFragment
import app.globalsearch.ViewHomeToolbarBindingFunction
import app.views.bind.bindActivityViewBinding
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R

class GlobalSearchActivity : InjectableActivity(R.layout.activity_global_search, 15) {

    val binding by bindActivityViewBinding(GlobalSearchActivityBindingFunction)
    val toolbarBinding
        get() = binding.searchToolbar

    /** The search screen's toolbar (title, search bar), as the search fragment reads it. */
    val searchToolbarBinding
        get() = toolbarBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = GlobalSearchFragment()

        // Sets the toolbar first so that the supportActionBar settings below apply to this
        // toolbar.
        setSupportActionBar(toolbarBinding.homeFragmentToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowCustomEnabled(true)
            setBackgroundDrawable(null)
        }
        supportFragmentManager.beginTransaction().apply {
            // This uses replace rather than add, so after the activity is recreated the restored
            // fragment is swapped out instead of a second one being stacked on it.
            replace(binding.container.id, fragment)
            // runs once the fragment has been committed
            runOnCommit { fragment.requestSearchFocus() }
            commit()
        }
    }
}

/*
 * Inflates and binds generated data-binding classes in a themed context and checks the views they
 * expose, their tags and their error path.
 */
package com.quaranix.messenger.android.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.quaranix.beats.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Bindings come from their layouts through DataBinderMapperImpl, as the screens get them: each view
 * at the index the mapper reads, and the mapper's error for a root that is not the layout's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperTest {
    /**
     * A MaterialComponents theme is applied because the inflated layouts contain Material views.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
        com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)

    @Test
    fun inflatedLayoutComesBackAsItsBindingWithItsViews() {
        val binding = ActivityCommunitiesListBinding.inflate(LayoutInflater.from(context))

        assertSame(binding.root, binding.coordinatorLayout)
        assertEquals(R.id.tabLayout, binding.tabLayout.id)
        assertEquals(R.id.viewPager, binding.viewPager.id)
        // The binding is stored as a tag on its root view.
        assertSame(binding, binding.root.getTag(R.id.dataBinding))
        // All bits set in the dirty flags means every binding expression is still pending right
        // after inflation.
        assertEquals(-1L, binding.dirtyFlags)
    }

    @Test
    fun includedLayoutIsBoundAsItsOwnBinding() {
        val binding = ActivityContactDetailsBinding.inflate(LayoutInflater.from(context))

        // The included avatar layout is its own binding, and that binding points back to the outer
        // one.
        assertSame(binding, binding.contactAvatar.containingBinding)
    }

    @Test
    fun rootWithAnotherLayoutsTagIsRefused() {
        val view = View(context).apply { tag = "layout/activity_search_0" }

        val error = assertThrows(IllegalArgumentException::class.java) { ActivityCommunitiesListBinding.bind(view) }
        // Binding to a view whose layout tag names another layout fails with a message naming both
        // layouts.
        assertEquals("The tag for activity_communities_list is invalid. Received: layout/activity_search_0", error.message)
    }
}

package com.quaranix.messenger.android.feature.home

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

/**
 * The home screen's bottom bar listener: selecting an item shows its tab; reselecting the shown
 * tab lets its screen start over (HomeActivity.reselectActiveTab).
 */
internal class HomeNavListener(private val activity: HomeActivity) :
    NavigationBarView.OnItemSelectedListener,
    NavigationBarView.OnItemReselectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean = activity.selectTab(item.itemId)

    override fun onNavigationItemReselected(item: MenuItem) = activity.reselectActiveTab()
}

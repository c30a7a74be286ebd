package com.syrino.android.features.drawer

import com.syrino.android.features.drawer.constants.DrawerPage

/**
 * What the pages of the navigation drawer can ask of the drawer that holds them.
 */
interface DrawerHost
{
    fun getDrawerWidth(): Int

    fun closeDrawer()

    // Replaces the page the drawer shows with [page].
    fun switchToPage(page: DrawerPage)
}

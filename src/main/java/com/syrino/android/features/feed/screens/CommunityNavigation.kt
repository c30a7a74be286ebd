/*
 * Turns a route string into a screen. go parses the route as a Uri and matches only its path, so
 * query parameters matter only for the member route. Unknown paths are logged and ignored. The
 * navigation extension gives every MBFragment this same object.
 */
package com.syrino.android.features.feed.screens

import android.net.Uri
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

/**
 * Opens the community screens by route ("/community/member?person=5", [Nav]'s routes, ...), as the
 * feed screens' header buttons name them.
 */
object CommunityNavigation
{
    fun go(route: String)
    {
        val uri = Uri.parse(route)
        when (uri.path) {
            "/community/member" -> uri.getQueryParameter("person")?.toLongOrNull()
                ?.let { sendNavigationCommand(NavigateToProfile(it)) }
            "/community/bookmarks" -> SavedPostsFragment.create().show()
            "/community/bundles" -> SettingsPurchasesFragment().show()
            // Nav's routes are constants, so they match the path exactly like the literal branches
            // above.
            Nav.groupManagement -> WebUiNavigator.inNetwork().settings().show()
            Nav.portoPlayer -> WebUiNavigator.inNetwork().settingsPath("points").show()
            else -> Timber.w("Unknown community route: %s", route)
        }
    }

    /** Leaves the screen shown, as the back key does. */
    fun pop() = FragmentNavigator.handleBackPressed()
}

val MBFragment.navigation: CommunityNavigation get() = CommunityNavigation

package com.syrino.android.app.navigation

import android.content.Context
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.utils.sendNavigationCommand

/**
 * Opens links and [NavRoute]s, and closes the popup modal on top.
 */
object RoutingUtil
{
    /** Opens [url] the way a tapped link is opened: in the app when it is a deep link. */
    @JvmStatic
    fun openUrl(url: String, showSpinner: Boolean)
    {
        DeepLinkManager.handleLink(url, showSpinner)
    }

    // @JvmStatic lets Java call RoutingUtil.openRoute directly rather than through INSTANCE.
    @JvmStatic
    fun openRoute(context: Context, route: NavRoute)
    {
        when (route.destination)
        {
            // The profile is chosen by the person's id alone and sent as a navigation command.
            NavDestination.PROFILE -> sendNavigationCommand(NavigateToProfile(userId = route.person.id))
        }
    }

    /** Closes the full-screen popup that is showing, if any. */
    @JvmStatic
    fun closePopupModal()
    {
        FullScreenContainerDialog.dismissIfShowing()
    }
}

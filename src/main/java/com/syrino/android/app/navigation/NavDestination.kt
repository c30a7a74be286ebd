package com.syrino.android.app.navigation

/**
 * Where a [NavRoute] leads.
 */
enum class NavDestination
{
    // Each value needs its own branch in RoutingUtil.openRoute.
    PROFILE,
}

package com.syrino.android.features.course.components

import com.syrino.android.features.webui.WebUiNavigator

/**
 * Opens what a member redeemed, such as the certificate of a completed course, in the network's
 * web pages.
 */
object RedemptionRouterService {

    @JvmStatic
    fun createRouteToView(redeemableId: Long): RoutingService.Request =
        RoutingService.createRoute(object : RoutingService.Route {
            override fun open() {
                // The id goes straight into the settings path, so 42 gives "redeemables/42".
                WebUiNavigator.inNetwork().settingsPath("redeemables/$redeemableId").show()
            }

            override fun toString() = "RedemptionRoute { redeemableId: $redeemableId }"
        })
}

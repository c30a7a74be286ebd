package com.syrino.android.features.course.components

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls

/**
 * Opens the pages that sit over the app, such as the course creator of a space, in its web pages.
 */
object ModalRouterService {

    @JvmStatic
    fun createRouteToCourseCreatorModal(spaceId: Long): RoutingService.Request =
        RoutingService.createRoute(object : RoutingService.Route {
            override fun open() {
                // The space is looked up when the route opens, not when it is built.
                val space = SolmeBex.get(spaceId)
                WebUiNavigator.inSpace(space)
                    .custom(space.groupManagementTitle, WebUrls.featureSettings(space, space.courseFeature))
                    .show()
            }

            // Shows only the space id, for the routing log.
            override fun toString() = "CourseCreatorRoute { spaceId: $spaceId }"
        })
}

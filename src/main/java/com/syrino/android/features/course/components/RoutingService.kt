package com.syrino.android.features.course.components

import timber.log.Timber

/**
 * Opens the places a table of contents leads to. A route is built for a [Route] and opened with
 * [Request.route].
 */
object RoutingService {

    /**
     * A place in the app that can be opened.
     */
    interface Route {
        fun open()
    }

    /**
     * Requests are made only through createRoute.
     */
    class Request internal constructor(private val destination: Route) {
        fun route() {
            // Logs the route's toString, which each route here overrides with its ids.
            Timber.d("Routing to %s", destination)
            destination.open()
        }
    }

    @JvmStatic
    fun createRoute(destination: Route): Request = Request(destination)
}

/*
 * Stand-in for the app's API server: the routes of media, uploads, notifications and links.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 */
package stubs.server

object MediaRoutes : RouteArea {
    override fun register(router: Router) {
        // The caller's notifications, newest first.
        router.get("api/v1/networks/{network_id}/get_notifications") { call ->
            val me = call.memberId
            call.page(call.store.objects("notifications").filter { it.long("recipient_id") == me }.sortedByDescending { it.long("id") })
        }
    }
}

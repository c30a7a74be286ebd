/*
 * Stand-in for the app's API server: the routes of events, live rooms and video.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 */
package stubs.server

object EventRoutes : RouteArea {
    override fun register(router: Router) {
        // The event instances of a space (the network's id: all of them).
        router.get("api/v1/networks/{network_id}/get_space_event_instances/{space_id}") { call ->
            val spaceId = call.id("space_id")
            call.page(call.store.objects("event_instances").filter { spaceId == call.id("network_id") || it.long("space_id") == spaceId })
        }

        // The live spaces running now.
        router.get("api/v1/networks/{network_id}/get_live_spaces") { call -> call.page(call.store.objects("live_spaces")) }
    }
}

/*
 * Stand-in for the app's API server: the routes of chat.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 */
package stubs.server

object ChatRoutes : RouteArea {
    override fun register(router: Router) {
        // The caller's conversations.
        router.get("api/v1/networks/{network_id}/get_conversations") { call ->
            val me = call.memberId
            call.page(call.store.objects("conversations").filter { c -> c.getAsJsonArray("member_ids")?.any { it.asLong == me } == true })
        }
    }
}

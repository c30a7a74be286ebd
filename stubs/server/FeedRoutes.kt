/*
 * Stand-in for the app's API server: the routes of feed and posts.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 */
package stubs.server

object FeedRoutes : RouteArea {
    override fun register(router: Router) {
        // The feed of a space (the network's id: the whole network), newest first.
        router.get("api/v1/networks/{network_id}/get_space_feed/{space_id}") { call ->
            val spaceId = call.id("space_id")
            val posts = call.store.objects("posts")
                .filter { spaceId == call.id("network_id") || it.long("space_id") == spaceId }
                .sortedByDescending { it.long("id") }
            call.page(posts)
        }
    }
}

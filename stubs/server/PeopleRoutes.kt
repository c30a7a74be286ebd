/*
 * Stand-in for the app's API server: the routes of people, profiles, search, invites, badges and gifts.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 */
package stubs.server

object PeopleRoutes : RouteArea {
    override fun register(router: Router) {
        // The gifts a member can send.
        router.get("api/v1/networks/{network_id}/get_gift_definitions") { call -> call.page(call.store.objects("gift_definitions")) }
    }
}

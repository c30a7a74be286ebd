/*
 * Stand-in for the app's API server: the routes of settings, plans and payments, wallets.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 */
package stubs.server

object SettingsRoutes : RouteArea {
    override fun register(router: Router) {
    }
}

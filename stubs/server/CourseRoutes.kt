/*
 * Stand-in for the app's API server: the routes of courses, quizzes and the welcome checklist.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 */
package stubs.server

object CourseRoutes : RouteArea {
    override fun register(router: Router) {
    }
}

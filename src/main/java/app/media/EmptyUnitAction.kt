/*
 * A reusable no-op callback for places that need a () -> Unit.
 */
package app.media

object EmptyUnitAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}

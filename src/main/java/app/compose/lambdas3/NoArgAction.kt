package app.compose.lambdas3

/**
 * A click action that takes no argument and captures nothing; kind 1, the gift title icon's click,
 * does nothing beyond the click feedback of its box.
 */
class NoArgAction(val kind: Int) : () -> Unit {
    /**
     * Does nothing for any kind; kind is never read.
     */
    override fun invoke() {
    }
}

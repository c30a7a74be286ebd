package app.compose.lambdas2

import org.walletconnect.Session

/**
 * A call bound to its two captured values, for runners such as nullOnThrow: kind 12 reports the
 * throwable [value] to the session callback [target] as an error status.
 */
class BoundLambda(val target: Any, val value: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind other than 12 does nothing; for 12, value must be a Throwable.
        when (kind) {
            12 -> (target as Session.Callback).onStatus(Session.Status.Error(value as Throwable))
        }
    }
}

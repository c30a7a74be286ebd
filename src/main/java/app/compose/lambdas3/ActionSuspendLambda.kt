/*
 * Wraps a no-argument function as a suspend block, ignoring the scope and the function's result.
 */
package app.compose.lambdas3

import kotlinx.coroutines.CoroutineScope

class ActionSuspendLambda(val action: Function0<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action.invoke()
    }
}

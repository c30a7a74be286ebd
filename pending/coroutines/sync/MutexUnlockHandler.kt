/*
 * Callback that releases the mutex for the token's owner whatever the cause; any nonzero mode
 * first stores that owner through MutexImpl.i.
 */
package coroutines.sync

import kotlinx.coroutines.sync.MutexImpl

class MutexUnlockHandler(
    private val mutex: MutexImpl,
    private val token: LockToken,
    private val mode: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (mode) {
            0 -> mutex.unlock(token.owner)
            else -> {
                MutexImpl.i.set(mutex, token.owner)
                mutex.unlock(token.owner)
            }
        }
    }
}

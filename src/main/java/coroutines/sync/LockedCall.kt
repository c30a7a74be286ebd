/*
 * Runs function under the mutex for lockOwner, releasing it even on exceptions.
 */
package coroutines.sync

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun <T> lockedCall(mutex: Mutex, lockOwner: Any?, function: () -> T) =
    mutex.withLock(owner = lockOwner, function)

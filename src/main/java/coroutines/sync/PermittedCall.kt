/*
 * Runs function holding one semaphore permit, suspending until available, then releasing it.
 */
package coroutines.sync

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

suspend fun <T> permittedCall(semaphore: Semaphore, function: () -> T)=
    semaphore.withPermit { function() }

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package worker

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

/** Runs the work of [worker] and publishes its result, or its failure, to the worker's future. */
class DoWorkRunner(private val worker: CoroutineWorker) : suspend (CoroutineScope) -> Unit {

  /**
   * Any throwable from doWork, including cancellation, becomes the future's exception instead of
   * propagating.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      worker.future.set(worker.doWork())
    } catch (t: Throwable) {
      worker.future.setException(t)
    }
  }
}

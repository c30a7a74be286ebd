/*
 * Suspends on the worker's getForegroundInfo and completes the given future with the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package worker

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.JobListenableFuture
import kotlinx.coroutines.CoroutineScope

/** Completes [future] with the foreground info of [worker]. */
internal class ForegroundInfoJob(
  private val future: JobListenableFuture<ForegroundInfo>,
  private val worker: CoroutineWorker
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // If getForegroundInfo throws, complete is never reached and the exception propagates out of
    // invoke.
    future.complete(worker.getForegroundInfo())
  }
}

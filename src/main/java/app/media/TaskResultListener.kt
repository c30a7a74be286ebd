/*
 * Resumes a suspended coroutine from a Play services Task: success resumes it with the result, and
 * failure resumes it by throwing the exception.
 */
package app.media

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TaskResultListener(
    private val continuation: CancellableContinuation<Any?>
) : OnSuccessListener<Any?>, OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }

    override fun onSuccess(result: Any?) {
        continuation.resume(result)
    }
}

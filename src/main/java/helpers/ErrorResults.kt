package helpers

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/**
 * Turns a callback's error into a result for an awaiting caller.
 */
object ErrorResults
{
    /**
     * [value] (else [error]; callers pass the same error twice) as a failed [SimpleResult]. [name]
     * is the callback parameter it came from.
     */
    @JvmStatic
    fun <T> toErrorResult(error: CommandError, name: String, value: CommandError?): SimpleResult<T, CommandError> =
        SimpleResult.Failure(value ?: error)
}

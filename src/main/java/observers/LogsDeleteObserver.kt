package observers

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Ends DBPresenter's pruning of old log rows: logs the outcome, and keeps a failure from reaching
 * the global error handler.
 */
class LogsDeleteObserver : CompletableObserver
{
    // The disposable is not kept; this observer never cancels the delete.
    override fun onSubscribe(d: Disposable)
    {
    }

    override fun onComplete()
    {
        Timber.v("Old log entries deleted")
    }

    override fun onError(e: Throwable)
    {
        Timber.w(e, "Failed deleting old log entries")
    }
}

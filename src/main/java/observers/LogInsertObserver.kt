package observers

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Ends DBPresenter's insert of a log row: logs the outcome, and keeps a failure from reaching the
 * global error handler.
 */
class LogInsertObserver : SingleObserver<List<Long>>
{
    /**
     * The disposable is not kept; this observer never cancels the insert.
     */
    override fun onSubscribe(d: Disposable)
    {
    }

    override fun onSuccess(ids: List<Long>)
    {
        Timber.v("Log entries stored: %s", ids)
    }

    override fun onError(e: Throwable)
    {
        Timber.w(e, "Failed storing log entry")
    }
}

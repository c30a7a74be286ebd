/*
 * Keeps a failure count and the earliest time for the next try, and shouldAttempt compares that
 * time with the clock. onHttpStatus feeds each response in: a 2xx, 401 or 404 status clears the
 * count, and every other status counts a failure and moves nextAttemptMillis forward. All methods
 * are synchronized, so the count and the time change together.
 */
package app.sync.backoff;

import com.google.firebase.installations.Utils;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

/**
 * Tracks consecutive failures of a request and determines when the next attempt
 * can be made.
 */
public final class BackoffTracker
{
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);

    // Backoff after a failure other than 429 or a 5xx.
    public static final long FALLBACK_BACKOFF_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * The clock supplies both the current time and the random delay added to each retryable
     * backoff.
     */
    public final Utils clock = Utils.getInstance();
    public int failureCount;
    public long nextAttemptMillis;

    public BackoffTracker()
    {
    }

    public final synchronized boolean shouldAttempt()
    {
        // The comparison is strict, so an attempt at exactly nextAttemptMillis is still refused.
        return failureCount == 0 || clock.currentTimeInMillis() > nextAttemptMillis;
    }

    public final synchronized void onHttpStatus(int statusCode)
    {
        if ((statusCode >= 200 && statusCode < 300)
            || statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
            || statusCode == HttpURLConnection.HTTP_NOT_FOUND)
        {
            reset();
        }
        else
        {
            countFailure(statusCode);
        }
    }

    private synchronized void reset()
    {
        // nextAttemptMillis is left as it is, which does not matter because shouldAttempt returns
        // true whenever failureCount is 0.
        failureCount = 0;
    }

    private synchronized void countFailure(int statusCode)
    {
        long backoffMillis;
        ++failureCount;
        // 429 is Too Many Requests.
        if (statusCode == 429
            || (statusCode >= 500 && statusCode < 600))
        {
            // Math.pow(2, failureCount) is added directly to millisecond values. After three 503s
            // the delay is 8 plus the random delay, and the cap keeps it at no more than
            // 1,800,000.
            backoffMillis =
                (long) Math.min(
                        Math.pow(2, failureCount) + clock.getRandomDelayForSyncPrevention(),
                        MAX_BACKOFF_MILLIS);
        }
        else
        {
            // A 400, for example, blocks further attempts for a full day.
            backoffMillis = FALLBACK_BACKOFF_MILLIS;
        }
        nextAttemptMillis = clock.currentTimeInMillis() + backoffMillis;
    }
}

package interceptors

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Debug builds only (CommandExecutor adds it): logs each API call in one line, its method, URL,
 * answer code and how long it took, and each call that fails without an answer.
 */
class DebugInterceptor : Interceptor
{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response
    {
        val request = chain.request()
        // nanoTime rather than wall-clock time, so a clock change during the call cannot skew the
        // timing.
        val start = System.nanoTime()
        val response = try
        {
            chain.proceed(request)
        }
        catch (e: IOException)
        {
            Timber.w(e, "%s %s failed after %d ms", request.method, request.url, elapsedMillis(start))
            // Rethrown unchanged after logging, so callers see the same failure as without this
            // interceptor.
            throw e
        }

        val millis = elapsedMillis(start)
        // isSuccessful means codes 200 to 299; anything else, redirects included, is logged as a
        // warning with its message.
        if (response.isSuccessful)
        {
            Timber.d("%s %s -> %d (%d ms)", request.method, request.url, response.code, millis)
        }
        else
        {
            Timber.w("%s %s -> %d %s (%d ms)", request.method, request.url, response.code, response.message, millis)
        }
        return response
    }

    private fun elapsedMillis(start: Long): Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
}

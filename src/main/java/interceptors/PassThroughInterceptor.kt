/*
 * Forwards the request unchanged and returns whatever the rest of the chain responds. An
 * IOException from proceed passes straight through to the caller.
 */
package interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * The last of the debug builds' extra interceptors (CommandExecutor adds it after
 * DebugInterceptor). Its one caller shows no more than that it takes nothing and sits in the
 * chain, so it hands each request on unchanged.
 */
class PassThroughInterceptor : Interceptor
{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

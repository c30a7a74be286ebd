package com.syrino.android.app.network

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * The API client's network interceptor, where CommandExecutor's debug modes take effect: in
 * maintenance mode every call gets an HTTP 503 without reaching the server, and in cache bypass
 * mode each request asks for a fresh answer instead of a cached one.
 */
object CustomInterceptor : Interceptor
{
    override fun intercept(chain: Interceptor.Chain): Response
    {
        val request = chain.request()

        // Maintenance mode is checked first, so it wins over cache bypass when both are on. The
        // 503 is built locally and the request never reaches the network.
        if (CommandExecutor.isMaintenanceModeEnabled())
        {
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(503)
                .message("Service Unavailable")
                .body("".toResponseBody(null))
                .build()
        }

        if (CommandExecutor.isCacheBypassModeEnabled())
        {
            // header() replaces any Cache-Control the caller already set rather than adding a
            // second one.
            return chain.proceed(request.newBuilder().header("Cache-Control", "no-cache").build())
        }

        return chain.proceed(request)
    }
}

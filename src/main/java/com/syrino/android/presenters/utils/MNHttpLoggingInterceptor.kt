package com.syrino.android.presenters.utils

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The app's HTTP logging interceptor: okhttp's HttpLoggingInterceptor (a final class) behind a
 * level(...) call that the client builders chain.
 */
class MNHttpLoggingInterceptor(logger: HttpLoggingInterceptor.Logger) : Interceptor
{
    // Wraps the interceptor, because HttpLoggingInterceptor cannot be subclassed.
    private val delegate = HttpLoggingInterceptor(logger)

    // Returns this so client builders can chain the call.
    fun level(level: HttpLoggingInterceptor.Level): MNHttpLoggingInterceptor
    {
        delegate.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response
    {
        return delegate.intercept(chain)
    }
}

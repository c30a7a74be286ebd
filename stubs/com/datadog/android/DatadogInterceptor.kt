/*
 * Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which the registry does not serve.
 * Only the members the app calls: the request goes on unchanged and nothing is traced or sent.
 */
package com.datadog.android

import okhttp3.Interceptor
import okhttp3.Response

class DatadogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}

package com.syrino.android.utils

import okhttp3.OkHttpClient

/**
 * Hooks the Flipper desktop debugger into the app's HTTP clients. Flipper is a debug tool that
 * is not part of this build, so no interceptor is added.
 */
object FlipperHelper
{
    @JvmStatic
    fun addNetworkInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
}

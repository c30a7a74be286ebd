package com.syrino.android.presenters.utils

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.body.ServerLogBody
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Logging that reaches past logcat: toServer sends a labelled line to the app's API, and
 * RetrofitLog hands the HTTP client's log lines to Timber.
 */
object Log
{
    /**
     * The labels that server log lines are filed under.
     */
    enum class Label
    {
        DEEP_LINK_ERROR,
        DEPRECATED_DEEPLINK_ENCOUNTERED,
        EMPTY_APP_CONFIG,
        UNEXPECTED_FAULT,
        UNEXPECTED_LIVESTREAM_LOG_RESPONSE,
        USER_TOKEN
    }

    /**
     * Logs the message locally and sends it to the server; the result of the send is not awaited.
     */
    @JvmStatic
    fun toServer(label: Label, message: String)
    {
        // The local line is written first, so it is kept even when the send to the server fails.
        Timber.w("[%s] %s", label.name, message)
        NetworkPresenter.sendServerLog(null, ServerLogBody(label.name, message), null, null)
    }

    class RetrofitLog : HttpLoggingInterceptor.Logger
    {
        override fun log(message: String)
        {
            // Tagged "Retrofit" so HTTP lines can be filtered apart from the app's own log.
            Timber.tag("Retrofit").d(message)
        }
    }
}

package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError

/**
 * The outcome of fetching the app's configuration. Codes: 0 success, 1 an empty configuration,
 * 2 no connection, 3 a rejected application token, 4 no network for this app, 10 an app version
 * that must be upgraded, 999 any other failure.
 */
class AppConfigResult(val errorCode: Int, val originalError: CommandError)
{
    /**
     * This is for codes without a cause; the error is CommandError.NONE.
     */
    constructor(errorCode: Int) : this(errorCode, CommandError.NONE)

    /**
     * The JVM name differs, so the property getter does not clash with isSuccess() below.
     */
    @get:JvmName("isSuccessValue")
    val isSuccess: Boolean
        get() = errorCode == 0

    fun isSuccess(): Boolean = isSuccess

    companion object
    {
        @JvmStatic fun success() = AppConfigResult(0)
        @JvmStatic fun emptyConfiguration() = AppConfigResult(1)
        @JvmStatic fun connectionFailure(error: CommandError) = AppConfigResult(2, error)
        @JvmStatic fun authenticationFailure(error: CommandError) = AppConfigResult(3, error)
        @JvmStatic fun missingNetwork() = AppConfigResult(4)
        @JvmStatic fun upgradeRequired() = AppConfigResult(10)
        // 999 is the catch-all; isSuccess is true only for code 0.
        @JvmStatic fun generalFailure(error: CommandError) = AppConfigResult(999, error)
    }
}

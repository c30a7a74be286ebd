/*
 * Wraps a numeric deep-link outcome code with the CommandError that explains it. Companion
 * factories fix the code for each outcome, and both plain success and deferral count as success.
 */
package com.syrino.android.app.navigation.deeplink

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.isEqualAny

class DeepLinkResult(val errorCode: Int, val originalError: CommandError)
{
    constructor(errorCode: Int) : this(errorCode, CommandError.NONE)

    val isDeferred: Boolean
        get() = errorCode == 1
    /**
     * A deferred result, code 1, also reports success, so callers must check isDeferred first to
     * tell a postponed link from one that was handled.
     */
    val isSuccess: Boolean
        get() = errorCode.isEqualAny(0, 1)

    companion object
    {
        fun success() = DeepLinkResult(0)
        fun appError() = DeepLinkResult(20)
        fun busy(): DeepLinkResult
        {
            return DeepLinkResult(
                10,
                CommandError.deepLinkFailure(TechDebt.resolveString(R.string.branch_sdk_busy_parsing_link))
            )
        }
        fun deferred() = DeepLinkResult(1)
        fun endpointError(error: CommandError): DeepLinkResult
        {
            return DeepLinkResult(999, error)
        }
        fun nothingDeferred() = DeepLinkResult(110)
        fun unresolved() = DeepLinkResult(100, CommandError.deepLinkFailure())
    }
}

/*
 * Models a page fetch outcome: items loaded plus whether more remain, a command error, or no
 * attempt.
 */
package com.syrino.android.data.contracts

import com.syrino.android.app.network.CommandError

sealed class PageLoadResult
{
    data class Success(val count: Int, val hasMore: Boolean): PageLoadResult()
    data class Error(val error: CommandError): PageLoadResult()

    data object NoOp : PageLoadResult()
}

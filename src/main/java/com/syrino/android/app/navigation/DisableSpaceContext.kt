package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.OwnableSpace

/**
 * A [MBFragment] can implement this interface to indicate that there is no [SpaceContext].
 */
interface DisableSpaceContext : SpaceContext
{
    // Returns the empty space instead of null, so callers can always use the result.
    override val primarySpaceContext: OwnableSpace get() = OwnableSpace.EMPTY
}

package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace

/**
 * A [MBFragment] can implement this interface to indicate that its primary [SpaceContext] is
 * the current [Network].
 */
interface CurrentNetworkContext : SpaceContext
{
    // Looked up on every call, so the result follows whichever network is current at that moment.
    override val primarySpaceContext: OwnableSpace
        get() = Network.current()
}

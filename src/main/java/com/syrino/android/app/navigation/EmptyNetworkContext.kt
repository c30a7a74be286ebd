package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace

/**
 * A [MBFragment] can implement this interface to indicate that its primary [SpaceContext] is
 * the empty [Network].
 */
interface EmptyNetworkContext : SpaceContext
{
    // Unlike CurrentNetworkContext, this always returns the empty network, whatever network is
    // current.
    override val primarySpaceContext: OwnableSpace get() = Network.EMPTY
}

/*
 * Two plain lookups that are read when called rather than captured, so each call returns whichever
 * user and network are current at that moment.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User

/**
 * Suppliers handed to the navigation drawer's view model factory, which reads the current user and
 * the current network through them each time it needs them.
 */
object NavigationDrawerSuppliers {
    fun currentUser(): User = User.current()

    fun currentNetwork(): Network = Network.current()
}

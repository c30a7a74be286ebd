/*
 * Gives the shared about page a NetworkAboutSpace built from the current network.
 */
package com.syrino.android.features.about.screens

import com.syrino.android.app.models.spaces.about.NetworkAboutSpace
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.fragments.BaseAboutFragment

/**
 * The about page of the current network.
 */
class AboutNetworkFragment : BaseAboutFragment<AboutNetworkFragment>()
{
    /**
     * Lazy, so Network.current() is read once; a later network switch does not change this
     * fragment's space.
     */
    override val space: AboutSpace by lazy { NetworkAboutSpace(Network.current()) }
}

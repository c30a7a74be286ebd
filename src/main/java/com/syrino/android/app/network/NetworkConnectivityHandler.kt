/*
 * Keeps a two-state StateFlow, CONNECTED or DISCONNECTED, in step with the device's default
 * network. The constructor sets the first value from whether the active network reports internet
 * capability, then registers this object as the default-network callback. After that, onAvailable
 * and onLost overwrite the state. Readers only get the read-only networkState view.
 */
package com.syrino.android.app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class NetworkConnectivityHandler(
) : ConnectivityManager.NetworkCallback()
{
    private val mutableNetworkState: MutableStateFlow<NetworkState>
    private val networkStateFlow: StateFlow<NetworkState>

    val networkState: StateFlow<NetworkState>
        get() = networkStateFlow

    enum class NetworkState
    {
        CONNECTED, DISCONNECTED
    }

    init
    {
        var initialConnectivity = false
        // A missing ConnectivityManager, no active network or null capabilities all make the
        // starting state DISCONNECTED; with no manager, the callback is not registered either.
        val manager = ContextCompat.getSystemService(MBApplication.context, ConnectivityManager::class.java)
        if (manager != null)
        {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            initialConnectivity = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }

        val initialState = if (initialConnectivity)
        {
            Timber.d("Initial Network State: CONNECTED")
            NetworkState.CONNECTED
        }
        else
        {
            Timber.d("Initial Network State: DISCONNECTED")
            NetworkState.DISCONNECTED
        }

        // The flow must exist before registration, because Android may deliver onAvailable for the
        // current default network right after registerDefaultNetworkCallback is called.
        mutableNetworkState = MutableStateFlow(initialState)
        networkStateFlow = mutableNetworkState.asStateFlow()

        Timber.d("Registering NetworkConnectivity listener")
        ContextCompat.getSystemService(MBApplication.context, ConnectivityManager::class.java)
            ?.registerDefaultNetworkCallback(this)
    }

    /**
     * Sets CONNECTED without checking this network's capabilities, unlike the check made at
     * startup.
     */
    override fun onAvailable(network: Network)
    {
        Timber.d("Network is now available!")
        mutableNetworkState.update { NetworkState.CONNECTED }
    }

    override fun onLost(network: Network)
    {
        Timber.d("Network has been lost!")
        mutableNetworkState.update { NetworkState.DISCONNECTED }
    }
}

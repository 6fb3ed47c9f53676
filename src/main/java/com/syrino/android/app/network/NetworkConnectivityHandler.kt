/*
 * Exposes device connectivity as a StateFlow that starts from the active network's internet
 * capability at construction. It then follows the system's default-network callbacks, which this
 * object registers for itself in init, so every instance registers its own callback.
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
import timber.log.Timber

class NetworkConnectivityHandler : ConnectivityManager.NetworkCallback()
{
    private val mutableNetworkState: MutableStateFlow<NetworkState>
    val networkState: StateFlow<NetworkState>

    enum class NetworkState {
        CONNECTED, DISCONNECTED
    }

    init
    {
        val connectivityService = ContextCompat.getSystemService(MBApplication.getContext(), ConnectivityManager::class.java)
        // A missing service, no active network or missing capabilities all give DISCONNECTED.
        val initialConnection = connectivityService?.run {
            val capabilities = getNetworkCapabilities(activeNetwork)

            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } ?: false

        val initialState = if (initialConnection)
        {
            Timber.d("Initial Network State: CONNECTED")
            NetworkState.CONNECTED
        }
        else
        {
            Timber.d("Initial Network State: DISCONNECTED")
            NetworkState.DISCONNECTED
        }

        // These fields must be assigned before registration, because the callbacks below write to
        // mutableNetworkState.
        mutableNetworkState = MutableStateFlow(initialState)
        networkState = mutableNetworkState.asStateFlow()

        Timber.d("Registering NetworkConnectivity listener")
        ContextCompat.getSystemService(MBApplication.getContext(), ConnectivityManager::class.java)
            ?.registerDefaultNetworkCallback(this)
    }

    /**
     * Sets CONNECTED without checking capabilities; StateFlow emits nothing when the value is
     * already CONNECTED.
     */
    override fun onAvailable(network: Network)
    {
        Timber.d("Network is now available!")
        mutableNetworkState.value = NetworkState.CONNECTED
    }

    /**
     * Any lost default network sets DISCONNECTED.
     */
    override fun onLost(network: Network)
    {
        Timber.d("Network has been lost!")
        mutableNetworkState.value = NetworkState.DISCONNECTED
    }
}

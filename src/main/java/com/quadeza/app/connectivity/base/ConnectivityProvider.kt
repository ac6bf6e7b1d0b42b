/*
 * Turns ConnectivityManager callbacks into a two-state network value for listeners. The first
 * addListener registers one callback, for a request built with a default NetworkRequest.Builder.
 * Each of that callback's three events recomputes the state from the active network and sends it
 * to every listener in the shared list. The shown code has no way to remove a listener or
 * unregister the callback.
 */
package com.quadeza.app.connectivity.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

/**
 * Tells its listeners the network state: at once when they are added, then on every change that
 * ConnectivityManager reports.
 */
class ConnectivityProvider private constructor(private val manager: ConnectivityManager) {

    interface ConnectivityStateListener {
        fun onStateChange(state: NetworkState)
    }

    sealed class NetworkState {
        object NotConnectedState : NetworkState()
        data class ConnectedState(val hasInternet: Boolean) : NetworkState()
    }

    private val listeners = ArrayList<ConnectivityStateListener>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = dispatchChange()
        override fun onLost(network: Network) = dispatchChange()
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = dispatchChange()
    }

    fun addListener(listener: ConnectivityStateListener) {
        // The callback is registered only while the list is empty, so it is registered once, for
        // the first listener.
        if (listeners.isEmpty()) {
            manager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        }
        listeners.add(listener)
        listener.onStateChange(getNetworkState())
    }

    private fun dispatchChange() {
        // The state is computed once per event and passed to every listener, so all of them get
        // the same value.
        val state = getNetworkState()
        listeners.forEach { it.onStateChange(state) }
    }

    private fun getNetworkState(): NetworkState {
        val info = manager.activeNetworkInfo
        // No active network, or one that is not connected, gives NotConnectedState without looking
        // at capabilities.
        if (info == null || !info.isConnected) return NetworkState.NotConnectedState
        // Before Android 6 there are no capabilities to ask, so a connection counts as internet.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return NetworkState.ConnectedState(true)
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        // A null capabilities result, or one without NET_CAPABILITY_INTERNET, gives
        // ConnectedState(false): there is a connection but no internet capability.
        return NetworkState.ConnectedState(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
    }

    companion object {
        fun createProvider(context: Context) =
            ConnectivityProvider(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    }
}

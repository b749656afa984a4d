package com.dorvelin.dorvelin.util.expect

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dorvelin.dorvelin.util.AndroidContextProvider

/**
 * Returns false when there is no context, connectivity service, active network or capabilities.
 */
fun isConnectedToVpn(): Boolean {
    return try {
        val context = AndroidContextProvider.context
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager 
            ?: return false

        // Only the active network is inspected; other connected networks are ignored.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        // Check for VPN transport
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return true
        }

        // A network lacking the NOT_VPN capability is treated as a VPN
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
            return true
        }

        false
    } catch (_: Exception) {
        // Fail safe: assume no VPN if detection fails
        false
    }
}

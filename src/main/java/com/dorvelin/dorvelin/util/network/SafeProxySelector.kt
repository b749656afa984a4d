/*
 * Wraps the JVM default proxy selector. If the delegate is null, returns an empty list, or throws
 * IllegalArgumentException or SecurityException, lookups fall back to a direct connection.
 * install() sets this wrapper as the default around whatever selector was there.
 */
package com.dorvelin.dorvelin.util.network

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

class SafeProxySelector(
    private val delegate: ProxySelector?,
) : ProxySelector() {
    override fun select(uri: URI): List<Proxy> = try {
        delegate?.select(uri)?.takeIf { it.isNotEmpty() } ?: NO_PROXY
    } catch (_: IllegalArgumentException) {
        NO_PROXY
    } catch (_: SecurityException) {
        NO_PROXY
    }

    override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
        try {
            delegate?.connectFailed(uri, sa, ioe)
        } catch (_: RuntimeException) {
            // Errors from the delegate while reporting a failed connection are ignored.
        }
    }

    companion object {
        private val NO_PROXY: List<Proxy> = listOf(Proxy.NO_PROXY)

        fun install() {
            val current = ProxySelector.getDefault()
            // The type check keeps repeated install calls from wrapping the wrapper again, so
            // calling it twice still leaves a single layer.
            if (current !is SafeProxySelector) ProxySelector.setDefault(SafeProxySelector(current))
        }
    }
}

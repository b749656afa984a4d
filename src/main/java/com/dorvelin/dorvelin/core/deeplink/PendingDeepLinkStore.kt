/*
 * Holds one link until it is replayed, then publishes it through a single-slot replay flow so a
 * collector that subscribes later still receives it.
 */
package com.dorvelin.dorvelin.core.deeplink

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PendingDeepLinkStore {

    private var pendingUrl: String? = null
    private val _replays = MutableSharedFlow<String>(replay = 1)

    val replays: SharedFlow<String> = _replays.asSharedFlow()

    fun store(url: String) {
        pendingUrl = url
    }

    fun hasPending(): Boolean = pendingUrl != null

    fun replay() {
        // Pending is cleared before emitting, so a second replay emits nothing.
        val url = pendingUrl ?: return
        pendingUrl = null
        _replays.tryEmit(url)
    }

    fun onReplayHandled() {
        // Clearing the cache stops new collectors from receiving an already handled link.
        _replays.resetReplayCache()
    }

    fun clear() {
        pendingUrl = null
        _replays.resetReplayCache()
    }
}

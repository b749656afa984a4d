/*
 * Forwards adapted links on the main thread to one listener, queuing them while none is
 * registered.
 */
package com.dorvelin.dorvelin.core.deeplink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SwiftDeepLinkHandler {
    private val scope = CoroutineScope(Dispatchers.Main)
    private var listener: ((String) -> Unit)? = null
    private val pendingLinks = mutableListOf<String>()

    fun register(callback: (String) -> Unit) {
        listener = callback
        // Queued links are delivered in arrival order before the queue is emptied.
        pendingLinks.forEach { callback.invoke(it) }
        pendingLinks.clear()
    }

    fun unregister() {
        listener = null
    }

    fun handle(url: String) {
        val adapted = AppLinkAdapter.adapt(url)
        // The listener check runs inside the launched coroutine, so the decision reflects
        // registration state at dispatch time.
        scope.launch {
            if (listener != null) {
                listener?.invoke(adapted)
            } else {
                pendingLinks.add(adapted)
            }
        }
    }
}

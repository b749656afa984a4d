package com.dorvelin.dorvelin.core.image

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Process-wide registry of chat image ids whose images are still pending.
 *
 * Thread-safety: MutableStateFlow/compareAndSet ensures safe concurrent updates from IO threads.
 */
object PendingChatImageTracker {
    /** Ids of chat images that are still pending. */
    private val _pendingIds = MutableStateFlow<Set<String>>(emptySet())
    val pendingIds = _pendingIds.asStateFlow()

    /** Register [id] as pending. Idempotent and thread-safe via compareAndSet. */
    fun markPending(id: String) {
        // Fast path skips the loop when already pending; the loop retries if another thread
        // changed the set after the read.
        if (_pendingIds.value.contains(id)) return
        var next: Set<String>
        do {
            val old = _pendingIds.value
            next = old + id
        } while (!_pendingIds.compareAndSet(old, next))
    }

    /** Unregister [id]. Idempotent. */
    fun markLoaded(id: String) {
        // Same fast path; removing an absent id would change nothing.
        if (!_pendingIds.value.contains(id)) return
        var next: Set<String>
        do {
            val old = _pendingIds.value
            next = old - id
        } while (!_pendingIds.compareAndSet(old, next))
    }

    /** Alias of [markLoaded]. */
    fun release(id: String) {
        markLoaded(id)
    }

    /**
     * Plain assignment, not compareAndSet, so a concurrent mark can be lost.
     */
    internal fun resetForTest() {
        _pendingIds.value = emptySet()
    }
}

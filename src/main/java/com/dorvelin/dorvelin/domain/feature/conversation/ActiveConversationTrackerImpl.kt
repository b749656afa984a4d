package com.dorvelin.dorvelin.domain.feature.conversation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * All state sits in MutableStateFlows so opens and closes from different threads update
 * atomically.
 */
class ActiveConversationTrackerImpl : ActiveConversationTracker {

    private val current = MutableStateFlow<String?>(null)

    // Monotonic clock. One tick per open or close.
    private val clock = MutableStateFlow(0L)

    // Clock tick at which each conversation was last opened or closed.
    private val lastOnScreenAt = MutableStateFlow<Map<String, Long>>(emptyMap())

    override val activeConversationId: String? get() = current.value

    override fun onOpened(conversationId: String) {
        current.value = conversationId
        touch(conversationId)
    }

    override fun onClosed(conversationId: String) {
        // CAS: a late close event for a conversation the user has already moved past must not
        // wipe out where they are now.
        current.compareAndSet(conversationId, null)
        touch(conversationId)
    }

    override fun mark(): Long = clock.value

    override fun wasOnScreenSince(conversationId: String, mark: Long): Boolean {
        // Still open now counts as on screen.
        if (conversationId == current.value) return true
        // Never opened or closed since start means it was not on screen.
        val lastSeen = lastOnScreenAt.value[conversationId] ?: return false
        // Strictly greater: the tick equal to mark was stamped before mark was read. With mark 3,
        // a later open stamps 4, so true.
        return lastSeen > mark
    }

    // Read and write the clock with compareAndSet, one atomic unit, same as the map below.
    // `value++` is get-then-set as two steps, so two rapid opens can claim the same number and
    // a close can end up numbered as an open.
    private fun touch(conversationId: String) {
        // Holds the tick this call claimed, since update may rerun the lambda until its
        // compareAndSet wins.
        var next = 0L
        clock.update {
            next = it + 1
            next
        }
        // The map is updated with compareAndSet so two rapid opens cannot drop one another's
        // entry. update() is the same get-then-set compareAndSet in a loop; written out so the
        // purpose is obvious.
        while (true) {
            val seen = lastOnScreenAt.value
            if (lastOnScreenAt.compareAndSet(seen, seen + (conversationId to next))) return
        }
    }
}

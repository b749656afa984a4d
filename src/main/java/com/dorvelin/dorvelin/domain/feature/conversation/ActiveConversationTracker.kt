package com.dorvelin.dorvelin.domain.feature.conversation

/**
 * Tracks the conversation on screen and answers whether one was shown after a clock mark.
 */
interface ActiveConversationTracker {
    /** Conversation currently on screen, or null. */
    val activeConversationId: String?

    /** Records that [conversationId] is on screen. */
    fun onOpened(conversationId: String)

    /** Records that [conversationId] left the screen. */
    fun onClosed(conversationId: String)

    /**
     * Monotonic position at a point in time. Pass it to [wasOnScreenSince] later on.
     */
    fun mark(): Long

    /**
     * True if [conversationId] was on screen at any point after [mark] was taken — including
     * the moment the check runs.
     */
    fun wasOnScreenSince(conversationId: String, mark: Long): Boolean
}

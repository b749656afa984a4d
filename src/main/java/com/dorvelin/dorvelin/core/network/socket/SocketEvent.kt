/*
 * Maps each socket event to its string name as a sealed set of singleton data objects, so callers
 * pick events by type and read eventName for the raw string.
 */
package com.dorvelin.dorvelin.core.network.socket

/**
 * Type-safe mapping of socket event names.
 */
sealed class SocketEvent(val eventName: String) {

    // --- Chat Events ---
    data object SendMessage: SocketEvent("sendMessage")
    /**
     * The eventName string, not the Kotlin object name, identifies the event, so renaming an
     * object only keeps behaviour if its string stays the same.
     */
    data object NewMessage: SocketEvent("newMessage")
    data object DeleteMessage: SocketEvent("deleteMessage")
    data object EditMessage: SocketEvent("editMessage")
    data object MessageSeen: SocketEvent("messageSeen")
    data object MessageDelivered: SocketEvent("messageDelivered")
    data object ErrorMessage: SocketEvent("errorMessage")
    data object MessageBodyValidation: SocketEvent("messageBodyValidation")
    data object ConversationClosed: SocketEvent("conversationClosed")


    // --- Order updates & Live updates ---
    data object OrderUpdate: SocketEvent("orderUpdate")

    // --- System / Heartbeat ---
    data object Pong: SocketEvent("pong")

    // --- Analytics ---
    data object Analytics: SocketEvent("analytics")
}

package com.dorvelin.dorvelin.domain.feature.socket.repository

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageDelivery
import kotlinx.coroutines.flow.Flow

/**
 * Contract for the socket connection. The use cases in this package delegate straight to it and
 * keep no state, so any connection behaviour lives behind it.
 */
interface SocketRepository {
    fun connect()
    fun disconnect()
    fun reconnect()
    fun getConnectionState(): Flow<Boolean>

    /**
     * Returns a Flow that emits whenever the given socket event is received.
     */
    fun observeEvent(event: SocketEvent): Flow<Any>

    /** Observe a specific event and emit domain message delivery when the given event fires */
    fun observeDeliveryEvent(event: SocketEvent): Flow<MessageDelivery>

    /** Observe message-related events and emit the domain message */
    fun observeMessageEvent(event: SocketEvent): Flow<Message>

    /** Update the socket authentication token */
    fun setToken(token: String)
}

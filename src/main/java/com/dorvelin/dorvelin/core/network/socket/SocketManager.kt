package com.dorvelin.dorvelin.core.network.socket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SocketManager {
    val connectionState: StateFlow<Boolean>

    /** Send an event. */
    fun emit(event: String, data: Any?)

    /** Send a raw JSON string. */
    fun emitJson(event: String, jsonPayload: String) {
        // The default passes the JSON text to emit unparsed, as a String payload.
        emit(event, jsonPayload)
    }

    /** Observe the payload of a SocketEvent. */
    fun observeEvent(event: SocketEvent): Flow<Any>

    fun connect()
    fun disconnect()

    fun reconnect()
    fun setToken(token: String?)
}

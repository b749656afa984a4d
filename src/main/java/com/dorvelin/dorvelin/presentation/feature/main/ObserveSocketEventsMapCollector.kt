/*
 * Wraps a downstream collector and forwards each received Message as a pair tagged
 * SocketEvent.DeleteMessage. ObserveSocketEventsMapFlow creates it for each collection.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlinx.coroutines.flow.FlowCollector

class ObserveSocketEventsMapCollector<T>(
    private val unsafeFlow: FlowCollector<Pair<SocketEvent.DeleteMessage, Message>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val message = value as Message
        return unsafeFlow.emit(Pair(SocketEvent.DeleteMessage, message))
    }
}

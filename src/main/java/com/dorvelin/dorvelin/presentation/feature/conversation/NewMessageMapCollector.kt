/*
 * Tags each upstream message as a new-message event and passes the pair to the wrapped collector,
 * which NewMessageMappedFlow supplies on each collection.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs each incoming [Message] with [SocketEvent.NewMessage] and forwards it downstream.
 */
class NewMessageMapCollector(
    private val collector: FlowCollector<Pair<SocketEvent.NewMessage, Message>>,
) : FlowCollector<Message> {

    override suspend fun emit(value: Message) {
        val pair = SocketEvent.NewMessage to value

        // This suspends until the downstream collector has handled the pair, so messages keep
        // their order.
        collector.emit(pair)
    }
}

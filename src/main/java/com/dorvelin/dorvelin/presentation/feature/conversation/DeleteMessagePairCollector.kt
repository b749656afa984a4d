/*
 * Adapts a collector of pairs into a collector of plain messages, so each incoming Message is
 * passed downstream paired with SocketEvent.DeleteMessage as its first element.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlinx.coroutines.flow.FlowCollector

class DeleteMessagePairCollector(
    private val downstream: FlowCollector<Pair<SocketEvent.DeleteMessage, Message>>
) : FlowCollector<Message> {
    override suspend fun emit(value: Message) {
        downstream.emit(SocketEvent.DeleteMessage to value)
    }
}

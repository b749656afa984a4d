/*
 * Adapts a flow of messages into a flow of pairs, tagging every received message with
 * SocketEvent.EditMessage before emitting it downstream.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlinx.coroutines.flow.FlowCollector

class EditMessagePairCollector(
    private val downstream: FlowCollector<Pair<SocketEvent.EditMessage, Message>>
) : FlowCollector<Message> {
    override suspend fun emit(value: Message) {
        downstream.emit(SocketEvent.EditMessage to value)
    }
}

/*
 * Wraps a downstream collector of event and message pairs, so that each message collected upstream
 * reaches it tagged as an edit.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs each incoming [Message] with [SocketEvent.EditMessage] and forwards it downstream.
 */
class EditMessageMapCollector(
    private val collector: FlowCollector<Pair<SocketEvent, Message>>,
) : FlowCollector<Message> {

    override suspend fun emit(value: Message) {
        // The downstream type uses the general SocketEvent, which matches what
        // ObserveNewMessagesCollector accepts.
        val pair = SocketEvent.EditMessage to value

        collector.emit(pair)
    }
}

/*
 * Lazily turns a message flow into new-message pairs: nothing runs until collect is called, and
 * then the source is collected through a fresh NewMessageMapCollector.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of [Message]s to pairs tagged with [SocketEvent.NewMessage].
 */
class NewMessageMappedFlow(
    private val flow: Flow<Message>,
) : Flow<Pair<SocketEvent.NewMessage, Message>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<SocketEvent.NewMessage, Message>>
    ) {
        // Returns only when the source flow finishes, and an exception from either side propagates
        // to the caller.
        flow.collect(NewMessageMapCollector(collector))
    }
}

/*
 * Turns a Message flow into a flow of pairs tagged SocketEvent.DeleteMessage, with no operator
 * library. Emissions happen in order on the collector's coroutine.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteMessagePairFlow(
    private val upstream: Flow<Message>
) : Flow<Pair<SocketEvent.DeleteMessage, Message>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<SocketEvent.DeleteMessage, Message>>
    ) {
        // Each call to collect runs the upstream once more, so nothing is shared or buffered
        // between collectors.
        upstream.collect(DeleteMessagePairCollector(collector))
    }
}

/*
 * Exposes a Message flow as a flow of SocketEvent.EditMessage and Message pairs: each collect runs
 * the upstream afresh through an EditMessagePairCollector that wraps the caller's collector.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EditMessagePairFlow(
    private val upstream: Flow<Message>
) : Flow<Pair<SocketEvent.EditMessage, Message>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<SocketEvent.EditMessage, Message>>
    ) {
        upstream.collect(EditMessagePairCollector(collector))
    }
}

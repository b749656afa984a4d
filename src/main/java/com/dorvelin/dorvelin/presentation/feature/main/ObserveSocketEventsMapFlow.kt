/*
 * Turns a Flow of Message into a flow of (DeleteMessage, Message) pairs. Collecting it collects
 * the source through an ObserveSocketEventsMapCollector that wraps the caller's collector, so
 * nothing runs until collect is called.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveSocketEventsMapFlow(
    private val unsafeTransformInlined: Flow<Message>
) : Flow<Pair<SocketEvent.DeleteMessage, Message>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<SocketEvent.DeleteMessage, Message>>
    ) {
        return unsafeTransformInlined.collect(ObserveSocketEventsMapCollector(collector))
    }
}

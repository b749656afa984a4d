/*
 * Declares an invocable that maps a socket event to a stream of domain message-delivery updates.
 */
package com.dorvelin.dorvelin.domain.feature.socket.useCase

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.MessageDelivery
import kotlinx.coroutines.flow.Flow

interface ObserveSocketDeliveryUseCase {
    operator fun invoke(event: SocketEvent): Flow<MessageDelivery>
}

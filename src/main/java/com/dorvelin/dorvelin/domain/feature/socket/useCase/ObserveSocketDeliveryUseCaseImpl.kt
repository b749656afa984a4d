/*
 * Hands the event to the repository's delivery observer and returns its Flow as is, so turning raw
 * socket payloads into MessageDelivery happens in the repository, not here.
 */
package com.dorvelin.dorvelin.domain.feature.socket.useCase

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.MessageDelivery
import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import kotlinx.coroutines.flow.Flow

class ObserveSocketDeliveryUseCaseImpl(
    private val socketRepository: SocketRepository
) : ObserveSocketDeliveryUseCase {
    override fun invoke(event: SocketEvent): Flow<MessageDelivery> =
        socketRepository.observeDeliveryEvent(event)
}

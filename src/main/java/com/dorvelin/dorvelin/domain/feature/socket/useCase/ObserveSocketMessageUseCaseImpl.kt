/*
 * Passes the event through to the repository's message observer and returns that Flow unchanged,
 * so parsing payloads into Message stays in the repository.
 */
package com.dorvelin.dorvelin.domain.feature.socket.useCase

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import kotlinx.coroutines.flow.Flow

class ObserveSocketMessageUseCaseImpl(
    private val socketRepository: SocketRepository
) : ObserveSocketMessageUseCase {
    override fun invoke(event: SocketEvent): Flow<Message> =
        socketRepository.observeMessageEvent(event)
}

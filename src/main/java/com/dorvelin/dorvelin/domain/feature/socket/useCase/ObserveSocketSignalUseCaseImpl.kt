/*
 * Reduces the repository's stream for one socket event to payload-free signals: every payload, of
 * any type, maps to Unit, so emission count and order are kept.
 */
package com.dorvelin.dorvelin.domain.feature.socket.useCase

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveSocketSignalUseCaseImpl(
    private val socketRepository: SocketRepository
) : ObserveSocketSignalUseCase {
    override fun invoke(event: SocketEvent): Flow<Unit> =
        socketRepository.observeEvent(event)
            .map { Unit }
}

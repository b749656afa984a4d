/*
 * Returns the repository's connection-state Flow unchanged, so emission timing, replay and
 * threading are whatever the repository's implementation provides.
 */
package com.dorvelin.dorvelin.domain.feature.socket.useCase

import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import kotlinx.coroutines.flow.Flow

class ObserveSocketConnectionUseCaseImpl(
    private val socketRepository: SocketRepository
) : ObserveSocketConnectionUseCase {
    override fun invoke(): Flow<Boolean> = socketRepository.getConnectionState()
}

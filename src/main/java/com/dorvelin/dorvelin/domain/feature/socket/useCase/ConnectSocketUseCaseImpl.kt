/*
 * Forwards each invocation straight to the repository's connect, adding no state, result or error
 * handling.
 */
package com.dorvelin.dorvelin.domain.feature.socket.useCase

import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository

class ConnectSocketUseCaseImpl(
    private val socketRepository: SocketRepository
) : ConnectSocketUseCase {
    override fun invoke() {
        socketRepository.connect()
    }
}

/*
 * Declares an invocable that reports each occurrence of a socket event, without its payload.
 */
package com.dorvelin.dorvelin.domain.feature.socket.useCase

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import kotlinx.coroutines.flow.Flow

interface ObserveSocketSignalUseCase {
    operator fun invoke(event: SocketEvent): Flow<Unit>
}

/*
 * Contract for applying a socket-delivered message according to the event that carried it.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message

interface ApplySocketMessageUseCase {
    suspend operator fun invoke(event: SocketEvent, message: Message)
}

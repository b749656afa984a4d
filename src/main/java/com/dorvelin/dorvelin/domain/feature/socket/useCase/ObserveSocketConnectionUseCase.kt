/*
 * Declares an invocable source of connection-state booleans as a Flow.
 */
package com.dorvelin.dorvelin.domain.feature.socket.useCase

import kotlinx.coroutines.flow.Flow

interface ObserveSocketConnectionUseCase {
    operator fun invoke(): Flow<Boolean>
}

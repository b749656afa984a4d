/*
 * Contract for broadcasting auth events: emit suspends to publish them, and collectors read
 * events.
 */
package com.dorvelin.dorvelin.domain.feature.auth

import kotlinx.coroutines.flow.SharedFlow

interface AuthEventBus {
    val events: SharedFlow<AuthEvent>
    suspend fun emit(event: AuthEvent)
}

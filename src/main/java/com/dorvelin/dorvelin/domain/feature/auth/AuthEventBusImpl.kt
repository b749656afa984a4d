/*
 * Uses a MutableSharedFlow without replay or buffer: events emitted with no collector are lost,
 * and emit waits for active collectors.
 */
package com.dorvelin.dorvelin.domain.feature.auth

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AuthEventBusImpl : AuthEventBus {
    private val _events = MutableSharedFlow<AuthEvent>()

    override val events = _events.asSharedFlow()
    override suspend fun emit(event: AuthEvent) {
        _events.emit(event)
    }
}

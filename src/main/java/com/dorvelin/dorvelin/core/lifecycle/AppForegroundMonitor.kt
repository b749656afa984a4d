package com.dorvelin.dorvelin.core.lifecycle

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AppForegroundMonitor {

    /**
     * With no collector the event is lost; one buffer slot lets tryEmit succeed while a collector
     * is busy.
     */
    private val _foregrounds = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val foregrounds: SharedFlow<Unit> = _foregrounds.asSharedFlow()

    // Dispara un evento cada vez que la app vuelve al primer plano
    fun onAppForeground() {
        _foregrounds.tryEmit(Unit)
    }
}

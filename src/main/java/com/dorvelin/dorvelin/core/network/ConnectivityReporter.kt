package com.dorvelin.dorvelin.core.network

/**
 * Callers report each request outcome here; the implementation decides whether the online state
 * changes.
 */
interface ConnectivityReporter {
    // Un request se completo: señal de conexion restaurada.
    fun onRequestSucceeded()
    // Un intento de request fallo de forma transitoria.
    fun onTransientFailure(error: Throwable)
}

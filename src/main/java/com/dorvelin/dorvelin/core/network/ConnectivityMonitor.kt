/*
 * Tracks whether the network is reachable and, after a failure, probes it with increasing delays
 * until it comes back. Request outcomes reported through ConnectivityReporter flip the isOnline
 * state. While that state is false, a coroutine started in init keeps calling the probe. Each
 * change from offline to online, from a probe, a successful request or retryNow, emits one event
 * on reconnections.
 */
package com.dorvelin.dorvelin.core.network

import com.dorvelin.dorvelin.data.network.RetryPolicy
import com.dorvelin.dorvelin.data.network.delayForAttempt

import java.util.concurrent.CancellationException

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class ConnectivityMonitor(
    private val scope: CoroutineScope,
    private val probe: suspend () -> Boolean,
    private val probePolicy: RetryPolicy = RetryPolicy(
        maxAttempts = Int.MAX_VALUE, // reintentos indefinidos
        initialDelayMillis = 2_000L,
        backoffMultiplier = 1.8,
        maxDelayMillis = 30_000L,
    ),
) : ConnectivityReporter {

    /**
     * Starts as true, so nothing is probed until a transient failure is reported.
     */
    private val _isOnline = MutableStateFlow(true)
    val isOnline: StateFlow<Boolean> = _isOnline.asStateFlow()

    /**
     * tryEmit never suspends the caller, and with one slot of extra buffer a single reconnection
     * event can wait for a slow collector.
     */
    private val _reconnections = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val reconnections: SharedFlow<Unit> = _reconnections.asSharedFlow()

    init {
        scope.launch {
            // collectLatest cancels the running probe loop as soon as isOnline changes, so a
            // request that succeeds elsewhere also stops the probing.
            _isOnline.collectLatest { online ->
                if (online) return@collectLatest // estoy en linea sin problemas, me voy

                // attempt es el numero de fallos de conexión consecutivos
                var attempt = 1

                // For example, ten failed probes in a row make attempt 11, so the next wait is
                // delayForAttempt(11).
                while (currentCoroutineContext().isActive) {
                    delay(probePolicy.delayForAttempt(attempt).toDuration(DurationUnit.MILLISECONDS))
                    if (runProbe()) {
                        markOnline()
                        return@collectLatest
                    }
                    // No subas indefinidamente el índice de intento: se clampa en MAX_BACKOFF_ATTEMPT.
                    if (attempt < MAX_BACKOFF_ATTEMPT) attempt++
                }
            }
        }
    }

    override fun onRequestSucceeded() = markOnline()

    override fun onTransientFailure(error: Throwable) {
        // Only a change from true to false is written, so repeated failures don't restart a probe
        // loop that is already running.
        _isOnline.compareAndSet(expect = true, update = false)
    }

    // Trigger manual
    fun retryNow() {
        scope.launch {
            if (runProbe()) markOnline()
        }
    }

    private fun markOnline() {
        // The compare-and-set lets only one caller move the state from false to true, so a
        // recovery emits exactly one event.
        if (_isOnline.compareAndSet(expect = false, update = true)) {
            _reconnections.tryEmit(Unit)
        }
    }

    /**
     * Any probe error counts as offline, but cancellation is rethrown so the loop and retryNow
     * still stop when cancelled.
     */
    private suspend fun runProbe(): Boolean = try {
        probe()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        false
    }

    private companion object {
        // para acotar el backoff si la caida es larga
        const val MAX_BACKOFF_ATTEMPT = 20
    }
}

/*
 * Buffers analytics envelopes in memory and sends them over the socket in batches. logEvent
 * appends under a mutex and calls flush once ten are waiting. flush drains the whole buffer under
 * the lock and emits outside it. If the socket is disconnected or emit throws, the batch returns
 * to the buffer's front. User id and properties are ignored.
 */
package com.dorvelin.dorvelin.core.analytics.provider

import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEnvelope
import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.core.network.socket.SocketManager
import com.dorvelin.dorvelin.util.LogSanitizer
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SocketAnalyticsProvider(
    private val socketManager: SocketManager
) : AnalyticsProvider {

    private val bufferMutex = Mutex()
    private val buffer = mutableListOf<AnalyticsEnvelope>()
    private val batchSize = 10
    /**
     * The oldest events are dropped first when this cap is exceeded: with 500 held, adding one
     * removes one at index 0.
     */
    private val maxBufferSize = 500

    override fun setUserId(userId: String?) {}
    override fun setUserProperty(key: String, value: String) {}

    override suspend fun logEvent(envelope: AnalyticsEnvelope) {
        val shouldFlush = bufferMutex.withLock {
            buffer.add(envelope)
            trimToCapacity()
            // This is decided inside the lock, but flush runs after it, because Mutex is not
            // reentrant and flush takes the same lock.
            buffer.size >= batchSize
        }

        if (shouldFlush) {
            flush()
        }
    }

    override suspend fun flush() {
        val batch = bufferMutex.withLock {
            if (buffer.isEmpty()) return@withLock emptyList()

            val payload = buffer.toList()
            buffer.clear()
            payload
        }

        if (batch.isEmpty()) return

        if (!socketManager.connectionState.value) {
            println(LogSanitizer.sanitize("⚠️ [SocketAnalytics] Socket not connected. Re-queuing batch."))
            requeue(batch)
            return
        }

        try {
            println(LogSanitizer.sanitize("🚀 [SocketAnalytics] Emitting batch of ${batch.size} events via Socket.IO..."))
            socketManager.emit(SocketEvent.Analytics.eventName, batch)
        } catch (e: Exception) {
            println(LogSanitizer.sanitize("⚠️ [SocketAnalytics] Emit failed: ${e.message}"))
            requeue(batch)
        }
    }

    private suspend fun requeue(batch: List<AnalyticsEnvelope>) {
        bufferMutex.withLock {
            // Index 0 puts the failed batch back ahead of events logged meanwhile, so if this
            // passes 500, trimming discards the requeued events first.
            buffer.addAll(0, batch)
            trimToCapacity()
        }
    }

    private fun trimToCapacity() {
        val overflow = buffer.size - maxBufferSize
        if (overflow > 0) {
            repeat(overflow) {
                buffer.removeAt(0)
            }
        }
    }
}

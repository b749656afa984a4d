/*
 * Queues analytics calls and app lifecycle signals from any thread onto a bounded channel, which
 * one coroutine in the injected scope drains in order. That worker holds the user id, properties,
 * session timing and sequence counter. It wraps each event with device and session metadata and
 * forwards it to every provider, reporting a provider's failure without skipping the rest.
 * Background records the time, logs a lifecycle event and flushes providers; a later foreground
 * compares the gap with the timeout to decide whether to start a new session.
 */
package com.dorvelin.dorvelin.core.analytics.manager

import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEnvelope
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsMetadata
import com.dorvelin.dorvelin.core.analytics.provider.AnalyticsProvider
import com.dorvelin.dorvelin.util.LogSanitizer
import kotlin.random.Random
import kotlin.time.Clock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

/**
 * Lifecycle-aware analytics manager.
 *
 * - Serializes mutations through a single command [Channel] consumed by one worker
 *   coroutine, so commands are processed in order.
 * - Drops (with accounting) rather than suspending when the queue is full, so
 *   logging can never stall the caller.
 * - Starts a new session when foreground follows background by >= [sessionTimeoutMs].
 */
public class AnalyticsManagerImpl(
    private val providers: List<AnalyticsProvider>,
    private val deviceMetadataProvider: DeviceMetadataProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob()),
    private val sessionTimeoutMs: Long = DEFAULT_SESSION_TIMEOUT_MS,
) : AnalyticsManager {

    /**
     * Holds up to QUEUE_CAPACITY (512) waiting commands; past that, trySend in enqueue fails and
     * the command is counted as dropped.
     */
    private val commands = Channel<Command>(QUEUE_CAPACITY)

    // Worker-confined state (only touched from the single consumer coroutine).
    private var userId: String? = null
    private val userProperties = mutableMapOf<String, String>()
    private var backgroundedAt: Long? = null
    /**
     * Set at construction, so the first session's duration in a background event is measured from
     * when this manager was created.
     */
    private var sessionStartedAt: Long = Clock.System.now().toEpochMilliseconds()
    /**
     * Stamped into each envelope by enrich and reset to 0 by startNewSession, so the first event
     * of a new session carries sequence 0.
     */
    private var sequence: Long = 0

    /**
     * Written only by the worker but read through currentSessionId from any thread; volatile makes
     * a new id visible to those readers without locking.
     */
    @Volatile
    private var sessionId: String = generateSessionId()

    /**
     * Written directly by setOptOut rather than through the queue, so logEvent sees the change at
     * once on the caller's thread.
     */
    @Volatile
    override var isOptedOut: Boolean = false
        private set

    /**
     * Incremented under the instance lock because several callers can fail trySend at the same
     * time; droppedEventCount reads it without the lock.
     */
    @Volatile
    private var dropped: Long = 0

    override val currentSessionId: String get() = sessionId

    override val droppedEventCount: Long get() = dropped

    init {
        // The catch sits inside the loop, so a command that throws is logged and the worker goes
        // on to the next command.
        scope.launch {
            for (command in commands) {
                try {
                    process(command)
                } catch (throwable: Throwable) {
                    println(LogSanitizer.sanitize("⚠️ [Analytics] command failed: ${throwable.message}"))
                }
            }
        }
    }

    override fun logEvent(event: AnalyticsEvent) {
        // Fast-path drop when opted out.
        if (isOptedOut) return
        enqueue(Command.Log(event))
    }

    override fun setUserId(userId: String?) {
        enqueue(Command.SetUserId(userId))
    }

    override fun setUserProperty(key: String, value: String) {
        enqueue(Command.SetUserProperty(key, value))
    }

    override fun clearUserProperty(key: String) {
        enqueue(Command.ClearUserProperty(key))
    }

    override fun setOptOut(optOut: Boolean) {
        isOptedOut = optOut
    }

    override fun onAppForeground() {
        enqueue(Command.Foreground(Clock.System.now().toEpochMilliseconds()))
    }

    override fun onAppBackground() {
        enqueue(Command.Background(Clock.System.now().toEpochMilliseconds()))
    }

    override suspend fun flush() {
        val completion = CompletableDeferred<Unit>()
        // Uses the suspending send rather than trySend, so a flush is never dropped; with a full
        // queue the caller waits for room.
        commands.send(Command.Flush(completion))
        // Resumes only after the worker has processed every earlier command and called flush on
        // each provider.
        completion.await()
    }

    private fun enqueue(command: Command) {
        if (commands.trySend(command).isFailure) {
            synchronized(this) { dropped += 1 }
        }
    }

    private suspend fun process(command: Command) {
        when (command) {
            is Command.Log -> {
                // Runs on the worker, so the metadata reflects user id and property commands
                // queued before this event and none queued after it.
                val envelope = enrich(command.event)
                dispatch(envelope)
            }

            is Command.SetUserId -> {
                userId = command.userId
                providers.forEach { provider ->
                    runCatchingReport(provider, "setUserId") { provider.setUserId(command.userId) }
                }
            }

            is Command.SetUserProperty -> {
                userProperties[command.key] = command.value
                providers.forEach { provider ->
                    runCatchingReport(provider, "setUserProperty") { provider.setUserProperty(command.key, command.value) }
                }
            }

            is Command.ClearUserProperty -> userProperties.remove(command.key)

            is Command.Background -> {
                // Stored before dispatching so a following Foreground command can measure how long
                // the app stayed in the background.
                backgroundedAt = command.atMillis
                // Duration counts from the current session's start: a session started at 1,000 and
                // backgrounded at 61,000 reports 60,000.
                val envelope = enrich(
                    AnalyticsEvent.AppLifecycle(
                        state = "background",
                        sessionDurationMs = command.atMillis - sessionStartedAt,
                        timestamp = command.atMillis,
                    ),
                )
                dispatch(envelope)
                flushProviders()
            }

            is Command.Foreground -> {
                // Null when no Background came before this foreground, such as two foregrounds in
                // a row, and then the session is kept.
                val wasInBackground = backgroundedAt?.let { command.atMillis - it }
                backgroundedAt = null
                // With the default 1,800,000 ms timeout, a background at 0 and a foreground at
                // 1,800,000 start a new session; a foreground at 1,799,999 keeps the old one.
                if (wasInBackground != null && wasInBackground >= sessionTimeoutMs) {
                    // A long enough stay in the background ends the session.
                    startNewSession(command.atMillis)
                    // Dispatched after startNewSession, so it carries the new id and sequence 0;
                    // the foreground event that follows gets sequence 1.
                    dispatch(
                        enrich(
                            AnalyticsEvent.AppLifecycle(
                                state = "session_start",
                                timestamp = command.atMillis,
                            ),
                        ),
                    )
                }
                dispatch(
                    enrich(
                        AnalyticsEvent.AppLifecycle(state = "foreground", timestamp = command.atMillis),
                    ),
                )
            }

            is Command.Flush -> {
                flushProviders()
                // Provider errors are swallowed by runCatchingReport, so the waiting flush caller
                // is released even when a provider's flush fails.
                command.completion.complete(Unit)
            }
        }
    }

    private fun startNewSession(atMillis: Long) {
        // generateSessionId reads the wall clock itself, not atMillis, so the id prefix can differ
        // from sessionStartedAt.
        sessionId = generateSessionId()
        sessionStartedAt = atMillis
        sequence = 0
    }

    private suspend fun dispatch(envelope: AnalyticsEnvelope) {
        providers.forEach { provider ->
            runCatchingReport(provider, "logEvent") { provider.logEvent(envelope) }
        }
    }

    private suspend fun flushProviders() {
        providers.forEach { provider -> runCatchingReport(provider, "flush") { provider.flush() } }
    }

    /**
     * Each call uses up one sequence number and copies userProperties with toMap, so later
     * property changes leave envelopes already sent unchanged.
     */
    private fun enrich(event: AnalyticsEvent): AnalyticsEnvelope {
        val metadata = AnalyticsMetadata(
            userId = userId,
            sessionId = sessionId,
            platform = deviceMetadataProvider.platform,
            appVersion = deviceMetadataProvider.appVersion,
            deviceModel = deviceMetadataProvider.deviceModel,
            timestamp = event.timestamp,
            osVersion = deviceMetadataProvider.osVersion,
            flavor = deviceMetadataProvider.flavor,
            userProperties = userProperties.toMap(),
            sequence = sequence++,
            isDebug = deviceMetadataProvider.isDebugBuild,
        )
        return AnalyticsEnvelope(event, metadata)
    }

    /**
     * Failures are printed and swallowed so the other providers in the calling forEach still
     * receive the operation.
     */
    private suspend inline fun runCatchingReport(
        provider: AnalyticsProvider,
        operation: String,
        block: suspend () -> Unit,
    ) {
        runCatching { block() }.onFailure { throwable ->
            println(
                LogSanitizer.sanitize(
                    "⚠️ [Analytics] ${provider::class.simpleName}.$operation failed: ${throwable.message}",
                ),
            )
        }
    }

    /**
     * Wall-clock milliseconds plus a suffix from 1000 to 9998, because the upper bound of nextInt
     * is exclusive.
     */
    private fun generateSessionId(): String =
        "${Clock.System.now().toEpochMilliseconds()}-${Random.nextInt(1000, 9999)}"

    private sealed interface Command {
        data class Log(val event: AnalyticsEvent) : Command
        data class SetUserId(val userId: String?) : Command
        data class SetUserProperty(val key: String, val value: String) : Command
        data class ClearUserProperty(val key: String) : Command
        data class Background(val atMillis: Long) : Command
        data class Foreground(val atMillis: Long) : Command
        data class Flush(val completion: CompletableDeferred<Unit>) : Command
    }

    public companion object {
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, that is 30 minutes.
         */
        public const val DEFAULT_SESSION_TIMEOUT_MS: Long = 30 * 60 * 1000L
        private const val QUEUE_CAPACITY = 512
    }
}

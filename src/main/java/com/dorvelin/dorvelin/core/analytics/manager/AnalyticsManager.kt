package com.dorvelin.dorvelin.core.analytics.manager

import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent

/**
 * Platform-agnostic analytics facade.
 */
interface AnalyticsManager {

    /** The session identifier for the current analytics session. */
    val currentSessionId: String

    /** Total number of events that were dropped. */
    val droppedEventCount: Long

    /** Whether the user has opted out of analytics. */
    val isOptedOut: Boolean

    /** Enable or disable the analytics opt-out. */
    fun setOptOut(optOut: Boolean)

    /** Enqueue a single event for delivery. */
    fun logEvent(event: AnalyticsEvent)

    /**
     * Per-user identifier attached to outbound events. Pass `null` on sign-out.
     */
    fun setUserId(userId: String?)

    /**
     * Set a user-level property (e.g. province, city).
     */
    fun setUserProperty(key: String, value: String)

    /** Remove a previously-set user property. */
    fun clearUserProperty(key: String)

    /** Notify the manager that the app has come to the foreground. */
    fun onAppForeground()

    /** Notify the manager that the app has moved to the background. */
    fun onAppBackground()

    /**
     * Flush all pending events.
     */
    suspend fun flush()
}

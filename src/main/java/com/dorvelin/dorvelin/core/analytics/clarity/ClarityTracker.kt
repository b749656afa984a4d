package com.dorvelin.dorvelin.core.analytics.clarity

/**
 * Abstraction for Microsoft Clarity tracking.
 *
 * All methods are no-op when Clarity is not configured (empty project id),
 * or on non-Android platforms.
 */
interface ClarityTracker {
    /**
     * False means initialize and every other call have no effect.
     */
    val isSupported: Boolean
    val isInitialized: Boolean
    /**
     * With the default null, tracking starts without a custom user id.
     */
    fun initialize(userId: String? = null)
    fun setUserId(userId: String?)
    fun setTag(key: String, value: String)
    fun sendCustomEvent(name: String)

    /**
     * Reports the current screen name to Clarity.
     */
    fun setCurrentScreenName(screenName: String?)

    /** URL of the current Clarity session replay, or null if not initialized. */
    fun currentSessionUrl(): String?

    /** Id of the current Clarity session, or null if not initialized. */
    fun currentSessionId(): String?
    fun pause()
    fun resume()
}

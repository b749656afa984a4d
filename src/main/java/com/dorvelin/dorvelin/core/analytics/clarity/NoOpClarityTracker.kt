/*
 * Implements ClarityTracker without the SDK. It reports unsupported and uninitialized, ignores
 * every call, and returns null for the session url and id.
 */
package com.dorvelin.dorvelin.core.analytics.clarity

/**
 * No-op implementation.
 * All methods are no-ops.
 */
class NoOpClarityTracker : ClarityTracker {
    override val isSupported: Boolean = false
    override val isInitialized: Boolean = false
    override fun initialize(userId: String?) = Unit
    override fun setUserId(userId: String?) = Unit
    override fun setTag(key: String, value: String) = Unit
    override fun sendCustomEvent(name: String) = Unit
    override fun setCurrentScreenName(screenName: String?) = Unit
    override fun currentSessionUrl(): String? = null
    override fun currentSessionId(): String? = null
    override fun pause() = Unit
    override fun resume() = Unit
}

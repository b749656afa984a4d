/*
 * Accepts every call and discards it, while flush keeps the interface's empty default.
 */
package com.dorvelin.dorvelin.core.analytics.provider

import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEnvelope

/**
 * An [AnalyticsProvider] that does nothing.
 */
class NoOpAnalyticsProvider : AnalyticsProvider {
    /**
     * An expression body returning Unit satisfies both the suspend signature and the plain ones.
     */
    override suspend fun logEvent(envelope: AnalyticsEnvelope) = Unit
    override fun setUserId(userId: String?) = Unit
    override fun setUserProperty(key: String, value: String) = Unit
}

package com.dorvelin.dorvelin.core.analytics.provider

import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEnvelope

/**
 * Sink for analytics events. setUserId accepts null, and each implementation decides how to pass
 * it on.
 */
interface AnalyticsProvider {
    suspend fun logEvent(envelope: AnalyticsEnvelope)
    fun setUserId(userId: String?)
    fun setUserProperty(key: String, value: String)
    /**
     * Flush any events the provider is holding back. No-op by default.
     */
    suspend fun flush() {}
}

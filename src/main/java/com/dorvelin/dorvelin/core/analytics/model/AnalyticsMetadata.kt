package com.dorvelin.dorvelin.core.analytics.model

import kotlinx.serialization.Serializable

/**
 * Analytics Metadata
 *
 * Context attached to analytics events, including an explicit debug flag.
 */
@Serializable
data class AnalyticsMetadata(
    val userId: String? = null,
    val sessionId: String,
    val platform: String,
    val appVersion: String,
    val deviceModel: String,
    val timestamp: Long,
    /** OS version, "unknown" when not provided */
    val osVersion: String = "unknown",
    val flavor: String = "unknown",
    /** User properties as a flat map */
    val userProperties: Map<String, String> = emptyMap(),
    val sequence: Long = 0,
    /** Debug marker. When true, this event comes from a debug build. */
    val isDebug: Boolean = false
)

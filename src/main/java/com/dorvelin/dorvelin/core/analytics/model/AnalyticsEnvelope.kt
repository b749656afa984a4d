package com.dorvelin.dorvelin.core.analytics.model

import kotlinx.serialization.Serializable

/**
 * A single analytics event, paired with its metadata.
 */
@Serializable
data class AnalyticsEnvelope(
    val event: AnalyticsEvent,
    val metadata: AnalyticsMetadata,
)

/*
 * Holds a missed-message sync result: sync time, full-resync flag and per-conversation messages.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding succeeds when any key is absent.
 */
@Serializable
data class MissedMessagesEnvelope(
    val syncedAt: String? = null,
    val requiresFullResync: Boolean = false,
    val conversations: List<MissedMessageResponse> = emptyList(),
)

/*
 * Payload holding one nullable conversation identifier, written under the JSON key conversation.
 */
package com.dorvelin.dorvelin.domain.feature.payment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCardNumberRequest(
    @SerialName("conversation")
    val conversationId: String? = null,
)

/*
 * Serializable body carrying the subject used to open a support conversation.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateSupportConversationRequest(
    val subject: String
)

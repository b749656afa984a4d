/*
 * Holds a conversation identifier under either id or _id; both may be null.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportConversation(
    val id: String? = null,
    val _id: String? = null
)

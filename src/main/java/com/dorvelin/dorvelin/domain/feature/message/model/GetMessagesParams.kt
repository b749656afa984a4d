/*
 * Paging and sorting options for loading a conversation's messages; by default it fetches page 1
 * with up to 1000 items, sorted by createdAt in descending order.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

data class GetMessagesParams(
    val conversationId: String,
    val page: Int = 1,
    val limit: Int = 1000,
    val orderBy: String = "createdAt",
    val orderDirection: String = "DESC"
)

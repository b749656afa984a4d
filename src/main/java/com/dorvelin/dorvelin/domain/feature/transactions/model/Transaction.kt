/*
 * Holds one serializable transaction record, keeping the amount both as text and as a Long, with
 * type as plain text.
 */
package com.dorvelin.dorvelin.domain.feature.transactions.model

import kotlinx.serialization.Serializable

@Serializable
data class Transaction(
    val id: String,
    val amount: String,
    val rawAmount: Long,
    val date: String,
    val direction: TransactionDirection,
    val type: String,
    val description: String?,
    val trackingCode: String?,
    val cardNumber: String?
)

/*
 * Holds one ledger entry decoded from JSON by kotlinx.serialization; id, amount and direction are
 * required, and the other fields default to null.
 */
package com.dorvelin.dorvelin.data.feature.transactions.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key _id fills id, and a missing required field makes decoding throw.
 */
@Serializable
data class LedgerDto(
    @SerialName("_id") val id: String,
    val amount: Long,

    val direction: String,
    val type: String? = null,
    val source: String? = null,

    val description: String? = null,
    val cardNumber: String? = null,
    val trackingCode: String? = null,

    val createdAt: String? = null
)

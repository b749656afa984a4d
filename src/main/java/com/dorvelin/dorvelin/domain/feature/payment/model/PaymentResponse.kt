/*
 * Holds a payment record read with kotlinx.serialization; every field is nullable and defaults to
 * null, so a key missing from the input leaves that property null.
 */
package com.dorvelin.dorvelin.domain.feature.payment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keys "_id", "__v" and "redirectUrl" fill mongoId, version and url; every other key must
 * match its property name exactly.
 */
@Serializable
data class PaymentResponse(
            val status: String? = null,
    val purposeType: String? = null,
    val purposeId: String? = null,
    val user: String? = null,
    val amount: Long? = null,
    val gateway: String? = null,
    val authority: String? = null,
    @SerialName("_id")
    val mongoId: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    @SerialName("__v")
    val version: Int? = null,
    @SerialName("redirectUrl")
            val url: String? = null,
    val id: String? = null
)

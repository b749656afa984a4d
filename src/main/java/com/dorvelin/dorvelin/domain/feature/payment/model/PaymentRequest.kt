/*
 * Payment payload for kotlinx serialization; invoiceId is renamed to the JSON key invoice.
 */
package com.dorvelin.dorvelin.domain.feature.payment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from input still decode.
 */
@Serializable
data class PaymentRequest(
    @SerialName("invoice")
    val invoiceId: String? = null,
    @SerialName("amount")
    val amount: Long? = null,
    @SerialName("deeplink")
    val deeplink: String? = null
)

/*
 * Holds one invoice decoded with kotlinx.serialization, where only id is required and non-null.
 */
package com.dorvelin.dorvelin.data.feature.transactions.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InvoiceDto(
    val id: String,
    val invoiceNumber: String?,
    val originalAmount: Long? = 0,
    val payableAmount: Long? = 0,
    val status: String?,
    val gateway: String?,
    val paymentMethod: String?,
    val serviceTitle: String?,
    @SerialName("order")
    val orderId: String?,
    val createdAt: String?
)

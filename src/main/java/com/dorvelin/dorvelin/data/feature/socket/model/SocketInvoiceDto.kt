package com.dorvelin.dorvelin.data.feature.socket.model

import com.dorvelin.dorvelin.domain.utils.SafeLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// مدل Invoice دریافتی از Socket
@Serializable
data class SocketInvoiceDto(
    val id: String? = null,
    @SerialName("_id") val _id: String? = null,
    val invoiceNumber: String? = null,

    // وضعیت از سوکت
    val status: String? = null,

    @Serializable(with = SafeLongSerializer::class)
    val originalAmount: Long? = null,
    @Serializable(with = SafeLongSerializer::class)
    val discountAmount: Long? = null,
    @Serializable(with = SafeLongSerializer::class)
    val payableAmount: Long? = null,

    val gateway: String? = null,
    val paymentMethod: String? = null,
    val serviceTitle: String? = null,

    val order: String? = null,
    val user: String? = null,
    val expiresAt: String? = null,

    val title: String? = null,
    val description: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)

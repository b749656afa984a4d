/*
 * Payment states parsed from lowercase raw strings; null, other casing or any unrecognised text
 * yields UNKNOWN.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

enum class PaymentStatus {
    PAID,
    PENDING,
    UNKNOWN;

    companion object {
        fun fromRaw(raw: String?): PaymentStatus = when (raw) {
            "paid" -> PAID
            "pending" -> PENDING
            else -> UNKNOWN
        }
    }
}

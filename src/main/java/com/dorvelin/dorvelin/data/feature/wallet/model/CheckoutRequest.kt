/*
 * Serializable request body carrying a checkout's amount, description and card number.
 */
package com.dorvelin.dorvelin.data.feature.wallet.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutRequest(
    val amount: Long,
    val description: String,
    val cardNumber: String
)

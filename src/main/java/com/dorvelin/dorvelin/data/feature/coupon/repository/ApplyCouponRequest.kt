/*
 * Serializable body for the coupon endpoint: an invoice id and a coupon code.
 */
package com.dorvelin.dorvelin.data.feature.coupon.repository

import kotlinx.serialization.Serializable

@Serializable
data class ApplyCouponRequest(
    val invoice: String,
    val coupon: String,
)

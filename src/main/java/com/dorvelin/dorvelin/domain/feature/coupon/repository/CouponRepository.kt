/*
 * Declares applying a coupon code to an invoice, with the outcome delivered as a flow of data
 * results.
 */
package com.dorvelin.dorvelin.domain.feature.coupon.repository

import com.dorvelin.dorvelin.domain.utils.DataResult

import kotlinx.coroutines.flow.Flow

interface CouponRepository {
    suspend fun applyCoupon(invoiceId: String, code: String): Flow<DataResult<String>>
}

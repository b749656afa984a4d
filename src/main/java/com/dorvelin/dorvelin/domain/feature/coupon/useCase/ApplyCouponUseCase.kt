/*
 * Forwards a coupon application for an invoice to the repository without adding logic.
 */
package com.dorvelin.dorvelin.domain.feature.coupon.useCase

import com.dorvelin.dorvelin.domain.feature.coupon.repository.CouponRepository
import com.dorvelin.dorvelin.domain.utils.DataResult

import kotlinx.coroutines.flow.Flow

class ApplyCouponUseCase(private val repository: CouponRepository) {
    suspend operator fun invoke(invoiceId: String, code: String): Flow<DataResult<String>> {
        // No validation happens here, so blank or malformed codes reach the repository exactly as
        // given.
        return repository.applyCoupon(invoiceId, code)
    }
}

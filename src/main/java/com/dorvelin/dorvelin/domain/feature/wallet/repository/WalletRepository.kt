/*
 * Declares wallet charging and checkout, each returning a Flow of DataResult for callers to
 * collect.
 */
package com.dorvelin.dorvelin.domain.feature.wallet.repository

import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface WalletRepository {
    fun chargeWallet(amount: Long, deeplink: String? = null): Flow<DataResult<String>>
    fun checkout(amount: Long, description: String, cardNumber: String): Flow<DataResult<Unit>>
}

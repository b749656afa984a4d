/*
 * Exposes wallet charging as a callable object that forwards the amount and deeplink to
 * WalletRepository.
 */
package com.dorvelin.dorvelin.domain.feature.wallet.useCase

import com.dorvelin.dorvelin.domain.feature.wallet.repository.WalletRepository
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

class ChargeWalletUseCase(
    private val walletRepository: WalletRepository
) {
    operator fun invoke(
        amount: Long,
        deeplink: String? = null
    ): Flow<DataResult<String>> {
        // No validation happens here; the repository's flow is returned unchanged.
        return walletRepository.chargeWallet(amount, deeplink)
    }
}

/*
 * Guards withdrawal checkout with a minimum amount before delegating to WalletRepository.checkout.
 * Below the minimum, it returns a one-item flow carrying a localized error, and the repository is
 * not called.
 */
package com.dorvelin.dorvelin.domain.feature.wallet.useCase

import com.dorvelin.dorvelin.domain.feature.wallet.repository.WalletRepository
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.util.formatPrice
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.wallet_withdraw_min_amount_error
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CheckoutUseCase(
    private val repository: WalletRepository,
    private val stringProvider: StringResourceProvider,
) {
    operator fun invoke(amount: Long, description: String, cardNumber: String): Flow<DataResult<Unit>> {
        // The check is strict less-than, so 4_999 is rejected and 5_000 passes through.
        if (amount < MIN_WITHDRAW_AMOUNT) {
            // The flow is cold, so the message lookup runs only when the returned flow is
            // collected.
            return flow {
                val errorMsg = stringProvider.getString(
                    Res.string.wallet_withdraw_min_amount_error,
                    MIN_WITHDRAW_AMOUNT.formatPrice()
                )
                emit(DataResult.Error(Throwable(errorMsg)))
            }
        }
        return repository.checkout(amount, description, cardNumber)
    }

    companion object {
        const val MIN_WITHDRAW_AMOUNT = 5_000L
    }
}

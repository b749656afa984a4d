/*
 * Implements the wallet repository by sending payment and checkout requests through the network
 * client and reporting each call as a cold Flow of DataResult values. Each flow emits
 * Loading(true), then one Success or Error, then Loading(false), so collectors can toggle progress
 * around a single outcome. Error text prefers the response's persianMessage, then message, then a
 * localized unknown-error string. Completed responses are timed via logApiPerformance and thrown
 * exceptions via logApiFailure, while coroutine cancellation is rethrown rather than turned into
 * an error.
 */
package com.dorvelin.dorvelin.data.feature.wallet.repository

import com.dorvelin.dorvelin.data.network.post
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.feature.wallet.model.CheckoutRequest
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.payment.model.PaymentRequest
import com.dorvelin.dorvelin.domain.feature.payment.model.PaymentResponse
import com.dorvelin.dorvelin.domain.feature.wallet.repository.WalletRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import com.dorvelin.dorvelin.domain.utils.toUserFriendlyException
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown
import kotlin.time.Clock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no mutable state; every call builds a fresh flow, so nothing runs until it is collected
 * and each collection repeats the request.
 */
class WalletRepositoryImpl(
    private val networkClient: NetworkClient,
    private val stringResourceProvider: StringResourceProvider,
    private val analytics: AnalyticsManager,
) : WalletRepository {

    /**
     * Resolves to the payment URL from the server; a successful response with null data or a null
     * or empty url still ends as an Error.
     */
    override fun chargeWallet(amount: Long, deeplink: String?): Flow<DataResult<String>> = flow {
        emit(DataResult.Loading(true))
        val startTime = Clock.System.now().toEpochMilliseconds()
        // The outcome is kept in one variable so that a single emit below serves both the response
        // path and the exception path.
        var result: DataResult<String>
        try {
            val response = networkClient.post<ApiResponse<PaymentResponse>>(
                path = "payments/request",
                body = PaymentRequest("", amount, deeplink),
            )
            analytics.logApiPerformance("wallet_charge_request", startTime, response)
            if (response.isSuccessful() && response.data != null) {
                val paymentUrl = response.data.url
                if (!paymentUrl.isNullOrEmpty()) {
                    result = DataResult.Success(paymentUrl)
                } else {
                    result =
                        DataResult.Error(
                            Throwable(
                                response.persianMessage ?: response.message
                                ?: stringResourceProvider.getString(Res.string.error_unknown),
                            ),
                        )
                }
            } else {
                result =
                    DataResult.Error(
                        Throwable(
                            response.persianMessage ?: response.message
                            ?: stringResourceProvider.getString(Res.string.error_unknown),
                        ),
                    )
            }
        } catch (e: Exception) {
            // Rethrowing cancellation keeps a cancelled collector from being logged as an API
            // failure and from receiving an Error.
            if (e is CancellationException) throw e
            analytics.logApiFailure("wallet_charge_request", startTime)
            analytics.logThrowable(e)
            result = DataResult.Error(e.toUserFriendlyException(stringResourceProvider))
        }
        emit(result)
        emit(DataResult.Loading(false))
    }

    /**
     * Unlike chargeWallet, success here depends only on isSuccessful; the response body is typed
     * as Unit and never read.
     */
    override fun checkout(
        amount: Long,
        description: String,
        cardNumber: String,
    ): Flow<DataResult<Unit>> = flow {
        emit(DataResult.Loading(true))
        val startTime = Clock.System.now().toEpochMilliseconds()
        try {
            val response = networkClient.post<ApiResponse<Unit>>(
                path = "checkout",
                body = CheckoutRequest(amount, description, cardNumber),
            )
            analytics.logApiPerformance("wallet_checkout", startTime, response)
            if (response.isSuccessful()) {
                emit(DataResult.Success(Unit))
            } else {
                emit(
                    DataResult.Error(
                        Throwable(
                            response.persianMessage ?: response.message
                            ?: stringResourceProvider.getString(Res.string.error_unknown),
                        ),
                    ),
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            analytics.logApiFailure("wallet_checkout", startTime)
            analytics.logThrowable(e)
            emit(DataResult.Error(e.toUserFriendlyException(stringResourceProvider)))
        }
        // Runs after both the success and the error emits, but not when cancellation is rethrown,
        // so Loading(false) is skipped in that case.
        emit(DataResult.Loading(false))
    }
}

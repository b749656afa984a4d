/*
 * Applies a coupon code to an invoice by posting to the server, and reports progress and outcome
 * as a cold flow of DataResult values. Each collection sends one request and emits one Success or
 * Error between the loading signals. Request timing and failures are reported to the analytics
 * manager. Server messages or a localized fallback become the user-facing text.
 */
package com.dorvelin.dorvelin.data.feature.coupon.repository

import com.dorvelin.dorvelin.data.network.post
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.coupon.repository.CouponRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import com.dorvelin.dorvelin.domain.utils.toUserFriendlyException

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonElement
import kotlin.time.Clock

internal class CouponRepositoryImpl(
    private val networkClient: NetworkClient,
    private val stringResourceProvider: StringResourceProvider,
    private val analytics: AnalyticsManager,
) : CouponRepository {

    override suspend fun applyCoupon(invoiceId: String, code: String): Flow<DataResult<String>> =
        flow {
        // Loading(true) goes out first; it is paired with Loading(false),
        // after either a result or an error.
        emit(DataResult.Loading(true))
        // Captured once, so that the performance log and the failure log both measure from the
        // same starting point.
        val startTime = Clock.System.now().toEpochMilliseconds()
        val result: DataResult<String> = try {
            val response = networkClient.post<ApiResponse<JsonElement>>(
                "/api/v1/invoices/applyCoupon",
                ApplyCouponRequest(invoice = invoiceId, coupon = code),
            )
            analytics.logApiPerformance("coupon_apply_request", startTime, response)
            if (response.isSuccessful()) {
                // A successful response with no persianMessage still yields Success, carrying an
                // empty string.
                DataResult.Success(response.persianMessage.orEmpty())
            } else {
                // The fallback order is persianMessage, then message, then the localized
                // unknown-error string; for example, a response with only message set gives an
                // Error with that text.
                val message = response.persianMessage
                    ?: response.message
                    ?: stringResourceProvider.getString(Res.string.error_unknown)
                DataResult.Error(Exception(message))
            }
        } catch (e: CancellationException) {
            // Rethrown so the generic handler below does not turn cancellation into an Error; the
            // flow then stops without emitting Loading(false).
            throw e
        } catch (e: Exception) {
            analytics.logApiFailure("coupon_apply_request", startTime)
            analytics.logThrowable(e)
            // Errors from the post call or from the performance logging end up here and are turned
            // into a user-facing exception.
            DataResult.Error(e.toUserFriendlyException(stringResourceProvider))
        }
        emit(result)
        emit(DataResult.Loading(false))
    }
}

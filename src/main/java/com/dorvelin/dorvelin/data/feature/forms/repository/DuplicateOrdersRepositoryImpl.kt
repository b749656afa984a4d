/*
 * Posts a service id to the pending-orders check endpoint and returns the duplicate orders the
 * server lists. Each call is timed from its start. A thrown network exception logs a failure and
 * the throwable, then is rethrown. A received response logs performance with the duplicate count
 * before its success flag is checked, so unsuccessful replies are measured too.
 */
package com.dorvelin.dorvelin.data.feature.forms.repository

import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.data.network.post
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.forms.model.CheckDuplicateOrderRequest
import com.dorvelin.dorvelin.domain.feature.forms.model.DuplicateOrder
import com.dorvelin.dorvelin.domain.feature.forms.repository.DuplicateOrdersRepository
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.isSuccessful

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_duplicate_order_check_unknown

import kotlin.time.Clock

/**
 * Implementation of [DuplicateOrdersRepository] using [NetworkClient].
 *
 * Checks for duplicate pending orders.
 */
class DuplicateOrdersRepositoryImpl(
    private val networkClient: NetworkClient,
    private val stringProvider: StringResourceProvider,
    private val analytics: AnalyticsManager
) : DuplicateOrdersRepository {

    override suspend fun checkDuplicateOrders(serviceId: String): List<DuplicateOrder> {
        // Epoch-millisecond start time shared by the failure and performance logs, so both measure
        // elapsed time from the same point.
        val startTime = Clock.System.now().toEpochMilliseconds()
        val response = try {
            val body = CheckDuplicateOrderRequest(service = serviceId)
            networkClient.post<ApiResponse<PagedItems<DuplicateOrder>>, CheckDuplicateOrderRequest>(
                endPoint = "orders/checkPendingOrders",
                body = body
            )
        } catch (exception: Throwable) {
            analytics.logApiFailure("duplicate_orders_check", startTime)
            analytics.logThrowable(exception)
            // Rethrowing hands the original exception to the caller unchanged; analytics only
            // observes it.
            throw exception
        }
        // A missing data or items field gives an empty list, so the logged count is 0 and no null
        // is dereferenced.
        val duplicates = response.data?.items.orEmpty()
        analytics.logApiPerformance(
            "duplicate_orders_check",
            startTime,
            response,
            "duplicatesCount=${duplicates.size}"
        )
        if (!response.isSuccessful()) {
            // The message falls back from persianMessage to message to a localized resource
            // string, so the thrown exception always carries text.
            throw Exception(
                response.persianMessage
                    ?: response.message
                    ?: stringProvider.getString(Res.string.error_duplicate_order_check_unknown)
            )
        }
        return duplicates
    }
}

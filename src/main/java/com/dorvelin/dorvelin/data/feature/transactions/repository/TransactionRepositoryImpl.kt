/*
 * Fetches one page of the user's ledger entries from the network and turns each into a domain
 * Transaction for display. getTransactions times the request, logs its performance and maps every
 * item through toTransaction, loading the currency label once per page. Any failure is logged as
 * an API failure plus the throwable, then rethrown. toTransaction builds a Jalali date string,
 * formats the amount with the currency and maps unrecognised direction names to UNKNOWN.
 */
package com.dorvelin.dorvelin.data.feature.transactions.repository

import com.dorvelin.dorvelin.data.network.get
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.feature.transactions.model.LedgerDto
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.domain.feature.transactions.model.TransactionDirection
import com.dorvelin.dorvelin.domain.feature.transactions.repository.TransactionRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDateConverter
import com.dorvelin.dorvelin.util.formatPrice

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.currency_toman

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import org.jetbrains.compose.resources.getString

class TransactionRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager
) : TransactionRepository {

    @OptIn(ExperimentalTime::class)
    override suspend fun getTransactions(page: Int): PagedItems<Transaction> {
        // Start time in epoch milliseconds, shared by both the performance log and the failure log
        // so each measures from the same point.
        val start = Clock.System.now().toEpochMilliseconds()

        try {
            // Page size is fixed at 20, with the newest entries first.
            val endpoint = "ledgers/me?page=$page&limit=20&orderBy[createdAt]=DESC"
            val response = networkClient.get<ApiResponse<PagedItems<LedgerDto>>>(endpoint)

            val pagedDto = response.data
            analytics.logApiPerformance(
                "transactions_fetch",
                start,
                response,
                "page=$page"
            )
            // Missing data yields an empty PagedItems instead of an error, after performance has
            // already been logged.
            if (pagedDto == null) {
                return PagedItems()
            }

            // Currency label falls back to empty when the resource can't be loaded
            val currency = try { getString(Res.string.currency_toman) } catch (e: Exception) { "" }
            val transactionsList = pagedDto.items.map { it.toTransaction(currency) }

            return PagedItems(
                items = transactionsList,
                total = pagedDto.total,
                page = pagedDto.page,
                limit = pagedDto.limit
            )
        } catch (e: Throwable) {
            analytics.logApiFailure("transactions_fetch", start, "page=$page")
            analytics.logThrowable(e)
            // Catching Throwable also catches coroutine cancellation, which is logged and rethrown
            // like any other failure.
            throw e
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun LedgerDto.toTransaction(currency: String): Transaction {
        val jalaliDate = this.createdAt?.let {
            // Only strings of at least 10 characters that start with a digit are parsed as an ISO
            // instant. Other strings, and any that fail to parse, are shown unchanged, and a null
            // timestamp becomes an empty string.
            if (it.length >= 10 && it.first().isDigit()) {
                try {
                    val instant = Instant.parse(it)
                    PersianDateConverter.gregorianToJalaliTwoDigitTimeAndDate(instant.toEpochMilliseconds())
                } catch (e: Exception) {
                    it
                }
            } else it
        } ?: ""
        // If formatting throws, the bare amount is shown without a currency. An empty currency
        // leaves a trailing space.
        val formattedPrice = try { amount.formatPrice() + " $currency" } catch (e: Exception) { amount.toString() }
        // valueOf needs an exact, case-sensitive match, so any other name becomes UNKNOWN.
        val transactionDirection = try { TransactionDirection.valueOf(direction) } catch (e: Exception) { TransactionDirection.UNKNOWN }
        // The type falls back to the source, then to "UNKNOWN".
        return Transaction(
            id = id,
            amount = formattedPrice,
            rawAmount = amount,
            date = jalaliDate,
            direction = transactionDirection,
            type = type ?: source ?: "UNKNOWN",
            description = description,
            trackingCode = trackingCode,
            cardNumber = cardNumber
        )
    }
}

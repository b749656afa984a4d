/*
 * Exposes loading a page of transactions as a flow of DataResult states, so callers can watch
 * progress and outcome.
 */
package com.dorvelin.dorvelin.domain.feature.transactions.usecase

import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow

interface GetTransactionsUseCase {
    suspend operator fun invoke(page: Int): Flow<DataResult<PagedItems<Transaction>>>
}

/*
 * Wraps the repository's page fetch in a cold flow that emits loading on, then success or error,
 * then loading off.
 */
package com.dorvelin.dorvelin.domain.feature.transactions.usecase

import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.domain.feature.transactions.repository.TransactionRepository
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetTransactionsUseCaseImpl(
    private val repository: TransactionRepository
) : GetTransactionsUseCase {
    override suspend fun invoke(page: Int): Flow<DataResult<PagedItems<Transaction>>> = flow {
        emit(value = DataResult.Loading(inLoading = true))

        val result: DataResult<PagedItems<Transaction>> = try {
            DataResult.Success(data = repository.getTransactions(page = page))
        } catch (e: Exception) {
            DataResult.Error(exception = e)
        }
        emit(value = result)

        // Sent last on both paths, so collectors can hide a progress indicator after handling the
        // result.
        emit(value = DataResult.Loading(inLoading = false))
    }
}

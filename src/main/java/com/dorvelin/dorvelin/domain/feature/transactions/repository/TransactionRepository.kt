/*
 * Declares the contract the transactions use case calls to load one numbered page of transactions.
 */
package com.dorvelin.dorvelin.domain.feature.transactions.repository

import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.domain.utils.PagedItems

interface TransactionRepository {
    suspend fun getTransactions(page: Int): PagedItems<Transaction>
}

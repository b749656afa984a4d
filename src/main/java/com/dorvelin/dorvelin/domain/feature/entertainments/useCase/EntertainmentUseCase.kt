/*
 * Loads one page of entertainment categories as a flow of data results, selected by page number.
 */
package com.dorvelin.dorvelin.domain.feature.entertainments.useCase

import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems

import kotlinx.coroutines.flow.Flow

interface EntertainmentUseCase {
    suspend operator fun invoke(page: Int): Flow<DataResult<PagedItems<EntertainmentCategory>>>
}

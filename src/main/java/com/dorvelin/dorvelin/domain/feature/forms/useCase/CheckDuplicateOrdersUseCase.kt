/*
 * Domain entry point for checking a service's duplicate orders; callers collect a Flow of
 * DataResult that wraps the list found.
 */
package com.dorvelin.dorvelin.domain.feature.forms.useCase

import com.dorvelin.dorvelin.domain.feature.forms.model.DuplicateOrder
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface CheckDuplicateOrdersUseCase {
    suspend fun checkDuplicateOrders(serviceId: String): Flow<DataResult<List<DuplicateOrder>>>
}

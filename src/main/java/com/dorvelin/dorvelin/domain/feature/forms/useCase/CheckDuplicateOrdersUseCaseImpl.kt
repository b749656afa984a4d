/*
 * Turns the repository's plain suspending list result into the Flow of DataResult that the use
 * case contract returns, using the executeSingle helper inherited from BaseUseCase.
 */
package com.dorvelin.dorvelin.domain.feature.forms.useCase

import com.dorvelin.dorvelin.domain.feature.forms.model.DuplicateOrder
import com.dorvelin.dorvelin.domain.feature.forms.repository.DuplicateOrdersRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

class CheckDuplicateOrdersUseCaseImpl(
    private val repository: DuplicateOrdersRepository
) : BaseUseCase(), CheckDuplicateOrdersUseCase {

    override suspend fun checkDuplicateOrders(serviceId: String): Flow<DataResult<List<DuplicateOrder>>> {
        // The repository call sits inside the lambda, so when and how it runs is up to
        // executeSingle.
        return executeSingle {
            repository.checkDuplicateOrders(serviceId)
        }
    }
}

/*
 * Contract for loading an operator's public profile as a flow of results, callable like a function
 * through invoke.
 */
package com.dorvelin.dorvelin.domain.feature.operatorprofile.useCase

import com.dorvelin.dorvelin.domain.feature.operatorprofile.model.OperatorPublicProfile
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface GetOperatorProfileUseCase {
    suspend operator fun invoke(operatorId: String): Flow<DataResult<OperatorPublicProfile>>
}

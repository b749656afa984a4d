/*
 * Loads an operator's public profile and turns the repository's envelope into a single DataResult
 * emitted by a flow passed to BaseUseCase's execute. A failed response, a missing user and a
 * successful profile each end the flow after one emission.
 */
package com.dorvelin.dorvelin.domain.feature.operatorprofile.useCase

import com.dorvelin.dorvelin.domain.feature.operatorprofile.model.OperatorPublicProfile
import com.dorvelin.dorvelin.domain.feature.operatorprofile.repository.OperatorRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_fetch_data
import kotlinx.coroutines.flow.flow
import org.jetbrains.compose.resources.getString

class GetOperatorProfileUseCaseImpl(
    private val operatorRepository: OperatorRepository
) : BaseUseCase(), GetOperatorProfileUseCase {

    override suspend operator fun invoke(operatorId: String) = execute {
        flow<DataResult<OperatorPublicProfile>> {
            val response = operatorRepository.getPublicProfile(operatorId)

            // Only an explicit false counts as failure, so a null flag falls through to the user
            // check; persianMessage is used when non-null, else message.
            if (response.success == false) {
                emit(
                    DataResult.Error(
                        Throwable(response.persianMessage ?: response.message)
                    )
                )
                return@flow
            }

            // Null data and null user both end in the localized fetch error.
            val user = response.data?.user
            if (user == null) {
                emit(
                    DataResult.Error(
                        Throwable(getString(Res.string.error_fetch_data))
                    )
                )
                return@flow
            }

            // The biography is delivered next to the user object, so merge it into the profile
            emit(
                DataResult.Success(
                    user.copy(biography = response.data?.biography)
                )
            )
        }
    }
}

/*
 * Asks the repository about an update using the current version, the platform name and the active
 * flavor id, and turns its ApiResponse into one emitted DataResult; the flow is wrapped by the
 * inherited execute before being returned.
 */
package com.dorvelin.dorvelin.domain.feature.appupdate.useCase

import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppUpdateInfo
import com.dorvelin.dorvelin.domain.feature.appupdate.repository.AppUpdateRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.platform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CheckAppUpdateUseCaseImpl(
    private val repository: AppUpdateRepository
) : BaseUseCase(), CheckAppUpdateUseCase {

    override suspend fun invoke(currentVersion: String): Flow<DataResult<AppUpdateInfo>> {
        return execute {
            flow {
                val response = repository.checkAppUpdate(
                    currentVersion = currentVersion,
                    platform = platform.name,
                    flavor = FlavorConfig.currentFlavor.id
                )
                // A null success counts as failure, so only an explicit true with data succeeds.
                if (response.success == true && response.data != null) {
                    emit(DataResult.Success(response.data))
                } else {
                    // A missing persianMessage becomes a single space, so the Error always carries
                    // a non-null message.
                    emit(DataResult.Error(Throwable(response.persianMessage?:" ")))
                }
            }
        }
    }
}

/*
 * Contract for checking for an app update from the running version, delivering the outcome as a
 * DataResult flow.
 */
package com.dorvelin.dorvelin.domain.feature.appupdate.useCase

import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppUpdateInfo
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface CheckAppUpdateUseCase {
    suspend operator fun invoke(currentVersion: String): Flow<DataResult<AppUpdateInfo>>
}

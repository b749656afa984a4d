/*
 * Domain entry point for loading a service's form as a Flow of DataResult.
 */
package com.dorvelin.dorvelin.domain.feature.forms.useCase

import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface GetFormUseCase {
    suspend fun getForm(serviceId: String): Flow<DataResult<Service>>
}

/*
 * Routes form loading through BaseUseCase.execute, where the repository already yields a Flow of
 * DataResult rather than a single value.
 */
package com.dorvelin.dorvelin.domain.feature.forms.useCase

import com.dorvelin.dorvelin.domain.feature.forms.repository.FormRepository
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

class GetFormUseCaseImpl(
    private val formRepository: FormRepository
) : BaseUseCase(), GetFormUseCase {

    override suspend fun getForm(serviceId: String): Flow<DataResult<Service>> {
        // execute is handed a lambda that returns the repository's Flow, not a single list as with
        // executeSingle.
        return execute {
            formRepository.getForm(serviceId)
        }
    }
}

/*
 * Loads a form, modelled as a Service, for a service id as a Flow of DataResult values.
 */
package com.dorvelin.dorvelin.domain.feature.forms.repository

import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface FormRepository {
    suspend fun getForm(serviceId: String): Flow<DataResult<Service>>
}

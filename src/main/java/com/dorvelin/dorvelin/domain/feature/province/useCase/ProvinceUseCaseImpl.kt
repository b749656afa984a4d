/*
 * Fetches the province list through the repository as a flow that emits one result. Storing,
 * reading and clearing the chosen province and city are handed straight to the user credentials
 * storage. The fetch flow is wrapped by execute from BaseUseCase. The storage methods are direct
 * pass-throughs with no checks of their own.
 */
package com.dorvelin.dorvelin.domain.feature.province.useCase

import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.feature.province.repository.ProvinceRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProvinceUseCaseImpl(
    private val provinceRepository: ProvinceRepository,
    private val userCredentialsStorage: UserCredentialsStorage
) : BaseUseCase(), ProvinceUseCase {
    override suspend fun getProvinces(): Flow<DataResult<List<ProvinceData.Province>>> {
        return execute {
            flow {
                val response = provinceRepository.getProvinces()
                // Only an explicit false counts as failure. A null success falls through and is
                // handled like a success.
                if (response.success == false) {
                    emit(DataResult.Error(Throwable(response.persianMessage)))
                    return@flow
                }
                // Null entries are dropped, and a missing data or provinces field gives an empty
                // list. For example, [A, null, B] emits [A, B].
                val provinces = response.data?.provinces?.filterNotNull() ?: emptyList()
                emit(DataResult.Success(provinces))
            }
        }
    }

    override fun saveProvince(province: String) {
        userCredentialsStorage.saveProvince(province)
    }

    override fun getProvince(): String? {
        return userCredentialsStorage.getProvince()
    }

    override fun clearProvince() {
        userCredentialsStorage.clearProvince()
    }

    override fun saveCity(city: String) {
        userCredentialsStorage.saveCity(city)
    }

    override fun getCity(): String? {
        return userCredentialsStorage.getCity()
    }

    override fun clearCity() {
        userCredentialsStorage.clearCity()
    }
}

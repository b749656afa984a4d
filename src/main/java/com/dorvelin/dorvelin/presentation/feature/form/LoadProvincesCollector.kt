/*
 * Maps the results of loading provinces onto FormViewModel state. It uses its own flags,
 * isProvincesLoading and isProvincesError, and leaves the main form's isLoading and errorMessage
 * alone.
 */
package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector

class LoadProvincesCollector(
    private val viewModel: FormViewModel,
) : FlowCollector<DataResult<List<ProvinceData.Province>>> {
    override suspend fun emit(value: DataResult<List<ProvinceData.Province>>) {
        when (value) {
            is DataResult.Loading ->
                viewModel.updateState {
                    // The start of a load clears isProvincesError, and the end of a load keeps it,
                    // so a past error stays until the next load begins.
                    it.copy(
                        isProvincesLoading = value.inLoading,
                        isProvincesError = if (value.inLoading) false else it.isProvincesError,
                    )
                }

            is DataResult.Success -> {
                val provinces = value.data.toImmutableList()
                // Cities are the non-null cities of every province, in province order; a province
                // whose cities are null adds none. For example, provinces holding [a, null] and
                // null give [a].
                val cities =
                    provinces
                        .flatMap { it.cities?.filterNotNull() ?: emptyList() }
                viewModel.updateState {
                    // Success does not touch isProvincesError; it is reset only by a Loading
                    // result with inLoading set to true.
                    it.copy(
                        provinces = provinces,
                        cities = cities,
                        isProvincesLoading = false,
                    )
                }
            }

            is DataResult.Error ->
                viewModel.updateState {
                    it.copy(
                        isProvincesLoading = false,
                        isProvincesError = true,
                    )
                }
        }
    }
}

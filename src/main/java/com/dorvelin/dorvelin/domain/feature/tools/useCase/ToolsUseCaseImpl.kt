/*
 * Serves one page of tool listings as a flow: the cached page is emitted first when present, then
 * the remote page is fetched, cached and emitted. Both emissions pass through a filter that drops
 * services excluding the current platform, then drops categories left empty.
 */
package com.dorvelin.dorvelin.domain.feature.tools.useCase

import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.domain.feature.tools.repository.ToolsRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.getCurrentTargetPlatform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ToolsUseCaseImpl(
    private val toolsRepository: ToolsRepository
) : BaseUseCase(), ToolsUseCase {
    override suspend operator fun invoke(page: Int): Flow<DataResult<PagedItems<Tools>>> = execute {
        flow {
            // A null cache result skips the first emission, so collectors see only the remote
            // result.
            val cached = toolsRepository.getLocalServices(page)
            cached?.let {
                emit(DataResult.Success(filterServices(it)))
            }

            // If this throws after a cached emit, nothing is saved and the cached result stays the
            // last value.
            val remote = toolsRepository.fetchRemoteServices(page)
            // The unfiltered page is cached, so filtering runs again on every read.
            toolsRepository.saveServicesToCache(page, remote)

            emit(DataResult.Success(filterServices(remote)))
        }
    }

    private fun filterServices(pagedItems: PagedItems<Tools>): PagedItems<Tools> {
        val currentPlatform = getCurrentTargetPlatform()

        // A null platform keeps every service; a category with null services, or with all services
        // excluded, is removed.
        val filteredItems = pagedItems.items.map { tools ->
            val filteredServices = tools.services?.filter { service ->
                // If service has excludedFlavors list AND contains the current flavor, hide it
                // Otherwise, show it
                currentPlatform==null || service?.excludedFlavors?.contains(currentPlatform)!=true
            }
            tools.copy(services = filteredServices)
        }.filter { it.services?.isNotEmpty() == true } // Remove categories that have no valid services left

        return pagedItems.copy(items = filteredItems)
    }
}

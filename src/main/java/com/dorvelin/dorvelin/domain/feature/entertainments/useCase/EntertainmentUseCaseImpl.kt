/*
 * Loads a page of entertainment categories cache-first and then refreshes it from the remote
 * source. Inside the flow, a cached page is emitted first if one exists. The remote page is then
 * fetched, saved to the cache and emitted, so a single call can emit two Success values. Both
 * emissions pass through filterEntertainments. The flow body is handed to execute from
 * BaseUseCase.
 */
package com.dorvelin.dorvelin.domain.feature.entertainments.useCase

import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.domain.feature.entertainments.repository.EntertainmentRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.getCurrentTargetPlatform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EntertainmentUseCaseImpl(
    private val entertainmentRepository: EntertainmentRepository,
) : BaseUseCase(), EntertainmentUseCase {

    /** @invoke(page): Fetches paginated entertainment categories, transforms data, and emits to subscribers */
    override suspend operator fun invoke(page: Int): Flow<DataResult<PagedItems<EntertainmentCategory>>> = execute {
        flow {
            // Attempt to fetch locally cached entertainments first
            val cachedEntertainments = entertainmentRepository.getLocalEntertainments(page)
            // A null cache result skips the early emission, so a first load emits only once.
            cachedEntertainments?.let {
                emit(DataResult.Success(filterEntertainments(it)))
            }

            // Fetch fresh data from the remote source, update cache, and emit to subscribers
            val data = entertainmentRepository.fetchRemoteEntertainments(page).also { data ->
                entertainmentRepository.saveEntertainmentsToCache(page, data)
            }

            // If the remote fetch throws, neither the cache save nor this emit runs.
            emit(DataResult.Success(filterEntertainments(data)))
        }
    }

    private fun filterEntertainments(pagedItems: PagedItems<EntertainmentCategory>): PagedItems<EntertainmentCategory> {
        val appFlavor = getCurrentTargetPlatform()

        // Entries whose excludedFlavors contain the current platform are removed, and null entries
        // are kept. A null platform removes nothing. For example, on platform P, entries excluding
        // [P] and [] leave only the second. Categories whose list is null or ends up empty are
        // dropped.
        val updatedItems = pagedItems.items.map { category ->
            category.copy(
                entertainments = category.entertainments?.filterNot { entertainment ->
                    appFlavor != null && entertainment?.excludedFlavors?.contains(appFlavor) == true
                }
            )
        }.filter { category ->
            category.entertainments?.isNotEmpty() == true
        }

        // Only the items change; the other paging fields keep their values.
        return pagedItems.copy(items = updatedItems)
    }
}

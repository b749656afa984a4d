/*
 * Handles entertainment data per page: a remote fetch, a cache read, a cache write and a cache
 * clear. The use case treats a null from the cache read as no cached copy and emits nothing for
 * it.
 */
package com.dorvelin.dorvelin.domain.feature.entertainments.repository

import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.domain.utils.PagedItems

interface EntertainmentRepository {
    suspend fun fetchRemoteEntertainments(page: Int): PagedItems<EntertainmentCategory>
    suspend fun getLocalEntertainments(page: Int): PagedItems<EntertainmentCategory>?
    suspend fun saveEntertainmentsToCache(page: Int, data: PagedItems<EntertainmentCategory>)
    suspend fun clearCache(page: Int)
}

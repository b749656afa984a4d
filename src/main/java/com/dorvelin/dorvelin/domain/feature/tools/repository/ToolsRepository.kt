/*
 * Declares page-keyed access to tool listings: a local read that may return null, a remote fetch,
 * and cache save and clear.
 */
package com.dorvelin.dorvelin.domain.feature.tools.repository

import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.domain.utils.PagedItems

interface ToolsRepository {
    suspend fun getLocalServices(page: Int): PagedItems<Tools>?
    suspend fun fetchRemoteServices(page: Int): PagedItems<Tools>
    suspend fun saveServicesToCache(page: Int, data: PagedItems<Tools>)
    suspend fun clearCache(page: Int)
}

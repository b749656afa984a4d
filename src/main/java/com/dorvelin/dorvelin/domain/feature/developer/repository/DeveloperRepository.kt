/*
 * Reads the developer-mode flag as a flow and writes it through a suspend call.
 */
package com.dorvelin.dorvelin.domain.feature.developer.repository

import kotlinx.coroutines.flow.Flow

interface DeveloperRepository {
    val developerMode: Flow<Boolean>
    suspend fun setDeveloperMode(enabled: Boolean)
}

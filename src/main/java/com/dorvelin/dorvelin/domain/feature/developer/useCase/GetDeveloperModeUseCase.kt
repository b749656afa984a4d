/*
 * Exposes the repository's developer-mode flow unchanged, so collectors see whatever values it
 * emits.
 */
package com.dorvelin.dorvelin.domain.feature.developer.useCase

import com.dorvelin.dorvelin.domain.feature.developer.repository.DeveloperRepository

import kotlinx.coroutines.flow.Flow

class GetDeveloperModeUseCase(
    private val repository: DeveloperRepository
) {
    operator fun invoke(): Flow<Boolean> = repository.developerMode
}

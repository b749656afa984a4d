/*
 * Writes the developer-mode flag through the repository and suspends until that call returns.
 */
package com.dorvelin.dorvelin.domain.feature.developer.useCase

import com.dorvelin.dorvelin.domain.feature.developer.repository.DeveloperRepository

class SetDeveloperModeUseCase(
    private val repository: DeveloperRepository
) {
    suspend operator fun invoke(enabled: Boolean) =
        repository.setDeveloperMode(enabled)
}

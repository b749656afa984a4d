/*
 * Forwards the flag unchanged to the repository's suspend setter. It completes when that call
 * returns.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

import com.dorvelin.dorvelin.domain.feature.theme.repository.ThemeRepository

class SetAnimationsEnabledUseCaseImpl(
    private val repository: ThemeRepository
) : SetAnimationsEnabledUseCase {
    override suspend operator fun invoke(enabled: Boolean) {
        repository.setAnimationsEnabled(enabled)
    }
}

/*
 * Returns the repository's animations flow unchanged, with no mapping, defaulting or caching, so
 * collectors get exactly what the repository emits.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

import com.dorvelin.dorvelin.domain.feature.theme.repository.ThemeRepository
import kotlinx.coroutines.flow.Flow

class GetAnimationsEnabledUseCaseImpl(
    private val repository: ThemeRepository
) : GetAnimationsEnabledUseCase {
    override operator fun invoke(): Flow<Boolean> {
        return repository.getAnimationsEnabled()
    }
}

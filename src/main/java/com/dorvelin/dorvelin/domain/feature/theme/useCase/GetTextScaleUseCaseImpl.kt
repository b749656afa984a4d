/*
 * Hands back the repository's text scale flow as is. Any default value or storage behaviour comes
 * from the ThemeRepository implementation.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

import com.dorvelin.dorvelin.domain.feature.theme.model.AppTextScale
import com.dorvelin.dorvelin.domain.feature.theme.repository.ThemeRepository
import kotlinx.coroutines.flow.Flow

class GetTextScaleUseCaseImpl(
    private val repository: ThemeRepository
) : GetTextScaleUseCase {
    override operator fun invoke(): Flow<AppTextScale> {
        return repository.getTextScale()
    }
}

/*
 * Forwards the chosen scale unchanged to the repository's suspend setter. It completes only when
 * that call returns.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

import com.dorvelin.dorvelin.domain.feature.theme.model.AppTextScale
import com.dorvelin.dorvelin.domain.feature.theme.repository.ThemeRepository

class SetTextScaleUseCaseImpl(
    private val repository: ThemeRepository
) : SetTextScaleUseCase {
    override suspend operator fun invoke(scale: AppTextScale) {
        repository.setTextScale(scale)
    }
}

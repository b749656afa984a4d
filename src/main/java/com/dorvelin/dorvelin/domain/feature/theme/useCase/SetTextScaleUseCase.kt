/*
 * Suspending write of the text scale preference, so callers need a coroutine.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

import com.dorvelin.dorvelin.domain.feature.theme.model.AppTextScale

interface SetTextScaleUseCase {
    suspend operator fun invoke(scale: AppTextScale)
}

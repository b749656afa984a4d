/*
 * Forwards the chosen mode unchanged to the repository's suspend setter. It completes only when
 * that call returns.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import com.dorvelin.dorvelin.domain.feature.theme.repository.ThemeRepository

class SetThemeModeUseCaseImpl(
    private val repository: ThemeRepository
) : SetThemeModeUseCase {
    override suspend operator fun invoke(mode: ThemeMode) {
        repository.setThemeMode(mode)
    }
}

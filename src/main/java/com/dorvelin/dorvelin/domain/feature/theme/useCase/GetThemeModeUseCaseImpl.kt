/*
 * Hands back the repository's theme mode flow as is. Any default value or storage behaviour comes
 * from the ThemeRepository implementation.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import com.dorvelin.dorvelin.domain.feature.theme.repository.ThemeRepository
import kotlinx.coroutines.flow.Flow

class GetThemeModeUseCaseImpl(
    private val repository: ThemeRepository
) : GetThemeModeUseCase {
    override operator fun invoke(): Flow<ThemeMode> {
        return repository.getThemeMode()
    }
}

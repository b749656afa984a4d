/*
 * Functional interface for reading theme mode; a lambda can implement it directly.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import kotlinx.coroutines.flow.Flow

fun interface GetThemeModeUseCase {
    operator fun invoke(): Flow<ThemeMode>
}

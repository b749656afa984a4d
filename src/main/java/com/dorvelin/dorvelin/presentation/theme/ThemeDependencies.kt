package com.dorvelin.dorvelin.presentation.theme

import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetAnimationsEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetTextScaleUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetThemeModeUseCase

/**
 * Bundles the three theme use cases so they travel as one value within this module. Data class
 * equality compares the three use cases, so the remember(dependencies) keys in KFNTheme rebuild
 * their flows only when a result with different use cases is assigned.
 */
internal data class ThemeDependencies(
    val getThemeMode: GetThemeModeUseCase,
    val getTextScale: GetTextScaleUseCase,
    val getAnimationsEnabled: GetAnimationsEnabledUseCase,
)

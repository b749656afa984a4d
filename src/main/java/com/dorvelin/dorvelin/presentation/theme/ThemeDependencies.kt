package com.dorvelin.dorvelin.presentation.theme

import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetAnimationsEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetTextScaleUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetThemeModeUseCase

/**
 * Bundles the three theme use cases so they travel as one value within this module.
 */
internal class ThemeDependencies(
    val getThemeMode: GetThemeModeUseCase,
    val getTextScale: GetTextScaleUseCase,
    val getAnimationsEnabled: GetAnimationsEnabledUseCase,
)

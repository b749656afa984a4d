/*
 * Keeps three display preferences (theme mode, text scale and the animations flag) in a key-value
 * Settings store and exposes each one as a read-only state flow. Each flow is seeded once, at
 * construction, from the stored value. Each setter writes to the store first and then pushes the
 * new value, so collectors see it at once and the value survives a restart. Changes made to the
 * store by other code are not read back, so the flows stay current only when updates go through
 * these setters.
 */
package com.dorvelin.dorvelin.data.feature.theme

import com.dorvelin.dorvelin.domain.feature.theme.model.AppTextScale
import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import com.dorvelin.dorvelin.domain.feature.theme.repository.ThemeRepository
import com.russhwolf.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ThemeRepositoryImpl(private val settings: Settings) : ThemeRepository {

    /**
     * Property initializers run in declaration order, so the private readers below run during
     * construction; they touch only settings, which the constructor has already assigned.
     */
    private val _themeMode = MutableStateFlow(getInitialThemeMode())
    override fun getThemeMode(): Flow<ThemeMode> = _themeMode.asStateFlow()

    override suspend fun setThemeMode(mode: ThemeMode) {
        // Stores the constant's name, which valueOf reads back at startup; renaming a constant
        // makes old saved values fall back to the default.
        settings.putString(KEY_THEME_MODE, mode.name)
        _themeMode.value = mode
    }

    private val _textScale = MutableStateFlow(getInitialTextScale())
    override fun getTextScale(): Flow<AppTextScale> = _textScale.asStateFlow()

    override suspend fun setTextScale(scale: AppTextScale) {
        settings.putString(KEY_TEXT_SCALE, scale.name)
        _textScale.value = scale
    }

    private val _animationsEnabled = MutableStateFlow(getInitialAnimationsEnabled())
    override fun getAnimationsEnabled(): Flow<Boolean> = _animationsEnabled.asStateFlow()

    override suspend fun setAnimationsEnabled(enabled: Boolean) {
        settings.putBoolean(KEY_ANIMATIONS_ENABLED, enabled)
        _animationsEnabled.value = enabled
    }

    /**
     * Returns SYSTEM when nothing is stored or when the stored text matches no constant; for
     * example, "DARK_OLD" makes valueOf throw and the catch returns SYSTEM.
     */
    private fun getInitialThemeMode(): ThemeMode {
        val savedMode = settings.getStringOrNull(KEY_THEME_MODE)
        return if (savedMode != null) {
            try {
                ThemeMode.valueOf(savedMode)
            } catch (e: Exception) {
                ThemeMode.SYSTEM
            }
        } else {
            ThemeMode.SYSTEM
        }
    }

    /**
     * Follows the same pattern as the theme reader, with MEDIUM as the default for a missing or
     * unknown name.
     */
    private fun getInitialTextScale(): AppTextScale {
        val savedScale = settings.getStringOrNull(KEY_TEXT_SCALE)
        return if (savedScale != null) {
            try {
                AppTextScale.valueOf(savedScale)
            } catch (e: Exception) {
                AppTextScale.MEDIUM
            }
        } else {
            AppTextScale.MEDIUM
        }
    }

    private fun getInitialAnimationsEnabled(): Boolean {
        // Defaults to true when the key has never been written.
        return settings.getBoolean(KEY_ANIMATIONS_ENABLED, true)
    }

    companion object {
        private const val KEY_THEME_MODE = "theme_mode"
        private const val KEY_TEXT_SCALE = "text_scale"
        private const val KEY_ANIMATIONS_ENABLED = "animations_enabled"
    }
}

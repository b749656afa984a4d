/*
 * Contract for theme preferences: theme mode, text scale and an animations flag. Each is observed
 * as a Flow and written through a matching suspend setter.
 */
package com.dorvelin.dorvelin.domain.feature.theme.repository

import com.dorvelin.dorvelin.domain.feature.theme.model.AppTextScale
import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import kotlinx.coroutines.flow.Flow

interface ThemeRepository {
    fun getThemeMode(): Flow<ThemeMode>
    fun getTextScale(): Flow<AppTextScale>
    fun getAnimationsEnabled(): Flow<Boolean>
    suspend fun setThemeMode(mode: ThemeMode)
    suspend fun setTextScale(scale: AppTextScale)
    suspend fun setAnimationsEnabled(enabled: Boolean)
}

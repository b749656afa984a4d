/*
 * Stores a developer-mode flag in Settings and mirrors it in an in-memory state flow that
 * observers collect. The flow is seeded once from storage when the repository is constructed, and
 * each setDeveloperMode call writes storage before it updates the flow.
 */
package com.dorvelin.dorvelin.data.feature.developer.repository

import com.dorvelin.dorvelin.domain.feature.developer.repository.DeveloperRepository
import com.russhwolf.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeveloperRepositoryImpl(
  private val settings: Settings,
) : DeveloperRepository {
  companion object {
    private const val KEY_DEVELOPER_MODE = "developer_mode"
  }

  private val _isDeveloperMode = MutableStateFlow(getInitialDeveloperMode())
  override val developerMode: Flow<Boolean>
    get() = _isDeveloperMode.asStateFlow()

  override suspend fun setDeveloperMode(enabled: Boolean) {
    settings.putBoolean(KEY_DEVELOPER_MODE, enabled)
    _isDeveloperMode.value = enabled
  }

  /**
   * A missing key reads as false, so developer mode starts off.
   */
  private fun getInitialDeveloperMode(): Boolean =
    settings.getBoolean(KEY_DEVELOPER_MODE, false)
}

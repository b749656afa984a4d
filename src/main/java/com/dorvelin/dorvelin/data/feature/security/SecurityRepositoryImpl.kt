/*
 * Stores whether biometric unlock is enabled in Settings and mirrors it in a StateFlow, so
 * collectors get the stored value first and then each change made through setBiometricEnabled.
 */
package com.dorvelin.dorvelin.data.feature.security

import com.dorvelin.dorvelin.domain.feature.security.repository.SecurityRepository
import com.russhwolf.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SecurityRepositoryImpl(
    private val settings: Settings
) : SecurityRepository {

    companion object {
        private const val KEY_BIOMETRIC_ENABLED = "biometric_enabled"
    }

    /**
     * Seeded from storage only once, at construction; writes to this key that bypass
     * setBiometricEnabled do not reach the flow.
     */
    private val _isBiometricEnabled = MutableStateFlow(settings.getBoolean(KEY_BIOMETRIC_ENABLED, false))

    override fun isBiometricEnabled(): Flow<Boolean> = _isBiometricEnabled.asStateFlow()

    override suspend fun setBiometricEnabled(enabled: Boolean) {
        settings.putBoolean(KEY_BIOMETRIC_ENABLED, enabled)
        _isBiometricEnabled.value = enabled
    }
}

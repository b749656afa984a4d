/*
 * Contract exposing the biometric setting as a Flow and a suspending setter.
 */
package com.dorvelin.dorvelin.domain.feature.security.repository

import kotlinx.coroutines.flow.Flow

interface SecurityRepository {
    fun isBiometricEnabled(): Flow<Boolean>
    suspend fun setBiometricEnabled(enabled: Boolean)
}

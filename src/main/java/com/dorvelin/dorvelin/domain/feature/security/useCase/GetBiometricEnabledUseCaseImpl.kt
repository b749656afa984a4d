/*
 * Implements the read by returning the repository's isBiometricEnabled Flow directly, so
 * collectors receive exactly what that Flow emits.
 */
package com.dorvelin.dorvelin.domain.feature.security.useCase

import com.dorvelin.dorvelin.domain.feature.security.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class GetBiometricEnabledUseCaseImpl(private val securityRepository: SecurityRepository) :
    GetBiometricEnabledUseCase {
    override fun invoke(): Flow<Boolean> {
        return securityRepository.isBiometricEnabled()
    }
}

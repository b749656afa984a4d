/*
 * Implements the write by suspending on the repository's setBiometricEnabled with the given value,
 * adding no logic of its own.
 */
package com.dorvelin.dorvelin.domain.feature.security.useCase

import com.dorvelin.dorvelin.domain.feature.security.repository.SecurityRepository

class SetBiometricEnabledUseCaseImpl(private val securityRepository: SecurityRepository) :
    SetBiometricEnabledUseCase {
    override suspend fun invoke(enabled: Boolean) {
        securityRepository.setBiometricEnabled(enabled)
    }
}

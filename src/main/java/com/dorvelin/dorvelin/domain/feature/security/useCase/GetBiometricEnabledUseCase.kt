/*
 * Interface for reading the biometric setting as a Flow.
 */
package com.dorvelin.dorvelin.domain.feature.security.useCase

import kotlinx.coroutines.flow.Flow

interface GetBiometricEnabledUseCase {
    operator fun invoke(): Flow<Boolean>
}

/*
 * Suspending write of the biometric setting; call it from a coroutine.
 */
package com.dorvelin.dorvelin.domain.feature.security.useCase

interface SetBiometricEnabledUseCase {
    suspend operator fun invoke(enabled: Boolean)
}

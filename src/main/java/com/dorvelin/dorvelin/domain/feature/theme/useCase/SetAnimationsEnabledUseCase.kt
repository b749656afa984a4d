/*
 * Suspending write of the animations preference, so callers need a coroutine.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

interface SetAnimationsEnabledUseCase {
    suspend operator fun invoke(enabled: Boolean)
}

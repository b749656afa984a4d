/*
 * Single-method functional interface, so a lambda can supply the animations flow.
 */
package com.dorvelin.dorvelin.domain.feature.theme.useCase

import kotlinx.coroutines.flow.Flow

fun interface GetAnimationsEnabledUseCase {
    operator fun invoke(): Flow<Boolean>
}

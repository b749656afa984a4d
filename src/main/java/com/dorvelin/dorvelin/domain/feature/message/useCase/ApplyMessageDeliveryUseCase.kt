/*
 * Contract for applying a delivery update and reporting which message it changed.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase

import com.dorvelin.dorvelin.domain.feature.message.model.MessageDelivery

interface ApplyMessageDeliveryUseCase {
    suspend operator fun invoke(delivery: MessageDelivery): String?
}

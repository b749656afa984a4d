/*
 * Calls incrementAppLaunchCount and returns its Int result; the rating check later reads
 * appLaunchCount.
 */
package com.dorvelin.dorvelin.domain.feature.rating.useCase

import com.dorvelin.dorvelin.domain.feature.rating.repository.RatingRepository

class IncrementAppLaunchUseCase(
    private val repository: RatingRepository
) {
    operator fun invoke(): Int {
        return repository.incrementAppLaunchCount()
    }
}

/*
 * Writes neverAskAgain, defaulting to true; while it reads true, the rating check returns false
 * whatever the launch count.
 */
package com.dorvelin.dorvelin.domain.feature.rating.useCase

import com.dorvelin.dorvelin.domain.feature.rating.repository.RatingRepository

class SetNeverAskAgainUseCase(
    private val repository: RatingRepository
) {
    operator fun invoke(neverAsk: Boolean = true) {
        repository.neverAskAgain = neverAsk
    }
}

/*
 * Writes hasRated, defaulting to true; while hasRated reads true, the rating check returns false.
 */
package com.dorvelin.dorvelin.domain.feature.rating.useCase

import com.dorvelin.dorvelin.domain.feature.rating.repository.RatingRepository

class SetHasRatedUseCase(
    private val repository: RatingRepository
) {
    operator fun invoke(hasRated: Boolean = true) {
        repository.hasRated = hasRated
    }
}

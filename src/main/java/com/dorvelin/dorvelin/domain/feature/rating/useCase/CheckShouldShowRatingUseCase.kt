package com.dorvelin.dorvelin.domain.feature.rating.useCase

import com.dorvelin.dorvelin.domain.feature.rating.repository.RatingRepository

class CheckShouldShowRatingUseCase(
    private val repository: RatingRepository
) {
    operator fun invoke(): Boolean {
        // Não mostrar se já avaliou ou se optou por nunca mais perguntar
        if (repository.hasRated || repository.neverAskAgain) {
            return false
        }

        // Mostrar a cada 10 executações
        val launchCount = repository.appLaunchCount
        // The > 0 check excludes zero, since 0 % 10 is also 0; counts 10, 20, 30 show.
        return launchCount > 0 && launchCount % 10 == 0
    }
}

/*
 * Exposes FAQ loading as a callable use case that hands back the repository's flow.
 */
package com.dorvelin.dorvelin.domain.feature.faq.useCase

import com.dorvelin.dorvelin.domain.feature.faq.model.FaqCategory
import com.dorvelin.dorvelin.domain.feature.faq.repository.FaqRepository
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

class GetFaqsUseCase(private val repository: FaqRepository) {
    /**
     * Adds no mapping, caching or error handling, so callers receive exactly what
     * FaqRepository.getFaqs emits.
     */
    operator fun invoke(): Flow<DataResult<List<FaqCategory>>> = repository.getFaqs()
}

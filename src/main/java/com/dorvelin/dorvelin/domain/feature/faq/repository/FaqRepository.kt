/*
 * Declares the source of FAQ content, which delivers lists of FAQ categories wrapped in DataResult
 * through a Flow.
 */
package com.dorvelin.dorvelin.domain.feature.faq.repository

import com.dorvelin.dorvelin.domain.feature.faq.model.FaqCategory
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface FaqRepository {
    fun getFaqs(): Flow<DataResult<List<FaqCategory>>>
}

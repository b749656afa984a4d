/*
 * Holds the FAQ categories in one value, defaulting to an empty list.
 */
package com.dorvelin.dorvelin.presentation.feature.faq.component

import com.dorvelin.dorvelin.domain.feature.faq.model.FaqCategory

data class ImmutableFaqList(
    val categories: List<FaqCategory> = emptyList(),
)

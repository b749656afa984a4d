/*
 * Holds one FAQ question and answer with its id and FaqCategory.
 */
package com.dorvelin.dorvelin.presentation.feature.faq

import com.dorvelin.dorvelin.domain.feature.faq.model.FaqCategory

data class FaqItem(
    val id: String,
    val question: String,
    val answer: String,
    val category: FaqCategory,
)

package com.dorvelin.dorvelin.domain.feature.faq.model

import kotlinx.serialization.Serializable

/**
 * One FAQ section. title and questions default to empty, so the screen can search them without
 * null checks.
 */
@Serializable
data class FaqCategory(
    val id: String? = null,
    val title: String = "",
    val icon: Icon? = null,
    val questions: List<FaqQuestion> = emptyList(),
) {
    @Serializable
    data class Icon(
        val id: String? = null,
        val url: String? = null,
    )
}

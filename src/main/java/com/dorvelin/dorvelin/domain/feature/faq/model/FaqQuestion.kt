/*
 * One question with its answer; missing keys decode as empty strings.
 */
package com.dorvelin.dorvelin.domain.feature.faq.model

import kotlinx.serialization.Serializable

@Serializable
data class FaqQuestion(
    val question: String = "",
    val answer: String = "",
)

/*
 * Describes one service form field for kotlinx serialization; each property defaults to null, and
 * each option element is decoded with ServiceFormOptionSerializer.
 */
package com.dorvelin.dorvelin.domain.feature.services.model

import kotlinx.serialization.Serializable

@Serializable
data class ServiceFormField(
    val id: String? = null,
    val label: String? = null,
    val key: String? = null,
    val type: FieldType? = null,
    val placeholder: String? = null,
    val isRequired: Boolean? = null,
    val options: List<@Serializable(with = ServiceFormOptionSerializer::class) ServiceFormOption>? = null,
    val validationRules: ValidationRules? = null,
)

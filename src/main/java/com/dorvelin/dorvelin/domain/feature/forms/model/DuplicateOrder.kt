/*
 * Kotlinx.serialization model of a duplicated order, with nested Service and Data objects decoded
 * from their own JSON objects. Every property is nullable and defaults to null, so an absent key
 * yields null instead of a decoding error.
 */
package com.dorvelin.dorvelin.domain.feature.forms.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Timestamps stay raw strings, with no date parsing here.
 */
@Serializable
data class DuplicateOrder(
    val user: String? = null,
    val operator: String? = null,
    val service: Service? = null,
    val formId: String? = null,
    val data: Data? = null,
    val isActive: Boolean? = null,
    val status: String? = null,
    val id: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val conversation: String? = null
) {
    @Serializable
    data class Data(
        @SerialName("boolean_l1r1")
        val booleanL1r1: Boolean? = null,
        @SerialName("text_g3aj")
        val textG3aj: String? = null,
        @SerialName("number_685k")
        val number685k: Int? = null
    )

    /**
     * The __v, available_from and available_to keys map to camelCase names. Price, cost and
     * benefit are Int, so a fractional JSON number fails to decode. The lists accept null
     * elements.
     */
    @Serializable
    data class Service(
        val autoInvoiceEnabled: Boolean? = null,
        val title: String? = null,
        val category: String? = null,
        val price: Int? = null,
        val cost: Int? = null,
        val benefit: Int? = null,
        val duration: String? = null,
        val isPaymentRequired: Boolean? = null,
        val isSpecial: Boolean? = null,
        val isEnabled: Boolean? = null,
        val isActive: Boolean? = null,
        val type: String? = null,
        val forms: List<String?>? = null,
        val images: List<String?>? = null,
        @SerialName("available_from")
        val availableFrom: String? = null,
        val isLocationBased: Boolean? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        @SerialName("__v")
        val v: Int? = null,
        val description: String? = null,
        @SerialName("available_to")
        val availableTo: String? = null,
        val id: String? = null
    )
}

/*
 * Serializable model of a province list in which each province holds its cities; every field and
 * list element is nullable, so JSON nulls decode.
 */
package com.dorvelin.dorvelin.domain.feature.province.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The provinces list is read from the JSON key "items", not "provinces".
 */
@Serializable
data class ProvinceData(
    @SerialName("items") val provinces: List<Province?>?,
    val total: Int?,
    val page: Int?,
    val limit: Int?,
) {
    @Serializable
    data class Province(
        val id: String?,
        val title: String?,
        val cities: List<City?>?,
    ) {
        @Serializable
        data class City(
            val id: String?,
            val title: String?,
        )
    }
}

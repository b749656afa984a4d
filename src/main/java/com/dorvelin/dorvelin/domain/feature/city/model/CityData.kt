/*
 * Models a page of cities decoded by kotlinx.serialization, where the JSON key items fills cities.
 */
package com.dorvelin.dorvelin.domain.feature.city.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CityData(
    @SerialName("items")
    val cities: List<City?>?,
    val total: Int?,
    val page: Int?,
    val limit: Int?
) {
    /**
     * Both list entries and their fields may be null.
     */
    @Serializable
    data class City(
        val id: String?,
        val title: String?
    )
}

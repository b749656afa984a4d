/*
 * A serializable page of results whose defaults let absent fields decode as an empty first page.
 */
package com.dorvelin.dorvelin.domain.utils

import kotlinx.serialization.Serializable

@Serializable
data class PagedItems<T>(
    val items: List<T> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val limit: Int = 0,
)

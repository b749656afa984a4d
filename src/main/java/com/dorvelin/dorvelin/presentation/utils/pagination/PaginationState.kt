/*
 * Immutable snapshot of loaded items, highest page, end flag, loading flags and error message.
 */
package com.dorvelin.dorvelin.presentation.utils.pagination

data class PaginationState<T : Any>(
    val items: List<T> = emptyList(),
    val page: Int = 1,
    val endReached: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null
)

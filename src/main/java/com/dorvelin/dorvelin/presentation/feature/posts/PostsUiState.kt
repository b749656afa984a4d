/*
 * Immutable snapshot of the posts list screen; the three loading flags separate first load,
 * pull-to-refresh and next-page loading, and copy() keeps the same scrollState instance across
 * updates.
 */
package com.dorvelin.dorvelin.presentation.feature.posts

import androidx.compose.foundation.lazy.grid.LazyGridState

import com.dorvelin.dorvelin.core.architecture.UiState
import com.dorvelin.dorvelin.domain.feature.blog.model.Post

data class PostsUiState(
    val items: List<Post> = emptyList(),
    val isLoading: Boolean = false,        // первая загрузка
    val isRefreshing: Boolean = false,     // pull-to-refresh
    val isLoadingMore: Boolean = false,    // добавить ещё страницу
    val endReached: Boolean = false,       // дошли до конца списка
    val errorMessage: String? = null,
    val scrollState: LazyGridState = LazyGridState()
) : UiState

/*
 * Post screen state: the loaded post, which stays null until the first success, plus loading and
 * error fields.
 */
package com.dorvelin.dorvelin.presentation.feature.post

import com.dorvelin.dorvelin.core.architecture.UiState
import com.dorvelin.dorvelin.domain.feature.blog.model.Post

data class PostUiState(
    val post: Post? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
) : UiState

/*
 * User actions that the post screen sends to PostViewModel: leaving and retrying.
 */
package com.dorvelin.dorvelin.presentation.feature.post

import com.dorvelin.dorvelin.core.architecture.UiIntent

sealed interface PostIntent : UiIntent {
    data object OnBackClick : PostIntent
    data object Retry : PostIntent
}

/*
 * User actions the posts screen sends to its view model: open a post, go back, refresh, load more.
 */
package com.dorvelin.dorvelin.presentation.feature.posts

import com.dorvelin.dorvelin.core.architecture.UiIntent

sealed interface PostsIntent : UiIntent {
    data class OnPostClick(val postId: String) : PostsIntent
    data object OnBackClick : PostsIntent
    data object Refresh : PostsIntent   // ← потяни vниз
    data object LoadMore : PostsIntent  // ← дошёл до конца списка
}

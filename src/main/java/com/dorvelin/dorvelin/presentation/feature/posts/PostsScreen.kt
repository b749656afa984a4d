/*
 * Binds the posts screen to its view model: state is collected from uiState and rendered by
 * PostsContent, whose intents go straight to sendIntent.
 */
package com.dorvelin.dorvelin.presentation.feature.posts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.dorvelin.dorvelin.presentation.feature.posts.component.PostsContent

import org.koin.compose.koinInject

@Composable
fun PostsScreen(viewModel: PostsViewModel = koinInject()) {
    val state by viewModel.uiState.collectAsState()
    PostsContent(uiState = state, onIntent = viewModel::sendIntent)
}

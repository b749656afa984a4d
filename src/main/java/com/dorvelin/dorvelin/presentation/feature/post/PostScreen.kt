/*
 * Composable entry for a single post. It gets a PostViewModel from Koin, passing postId as the
 * constructor parameter, and renders PostContent from the collected state.
 */
package com.dorvelin.dorvelin.presentation.feature.post

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorvelin.dorvelin.presentation.feature.post.component.PostContent
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun PostScreen(
    postId: String,
    viewModel: PostViewModel = koinInject { parametersOf(postId) },
) {
    val state by viewModel.uiState.collectAsState()
    PostContent(uiState = state, onIntent = viewModel::sendIntent)
}

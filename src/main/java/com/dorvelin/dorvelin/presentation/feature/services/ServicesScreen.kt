/*
 * Connects the services list to its view model. The view model comes from Koin with the category
 * id as a parameter, its state is collected, and each content callback is sent back to it as a
 * ServicesIntent.
 */
package com.dorvelin.dorvelin.presentation.feature.services

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.dorvelin.dorvelin.presentation.feature.services.component.ServicesContent
import com.dorvelin.dorvelin.presentation.navigation.Screens

import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun ServicesScreen(
    categoryId: String,
    viewModel: ServicesViewModel = koinInject { parametersOf(categoryId) },
    serviceTitle: String,
) {
    val state by viewModel.uiState.collectAsState()

    // Remembered per view model so recompositions reuse one lambda; a tapped service id becomes
    // navigation to that service's Form screen.
    val onServiceClick = remember(viewModel) {
        { id: String ->
            viewModel.sendIntent(ServicesIntent.NavigateTo(Screens.Form(id)))
        }
    }

    ServicesContent(
        uiState = state,
        serviceTitle = serviceTitle,
        onBackClick = { viewModel.sendIntent(ServicesIntent.Back) },
        onRefresh = { viewModel.sendIntent(ServicesIntent.Refresh) },
        onServiceClick = onServiceClick,
        onIntent = viewModel::sendIntent
    )
}

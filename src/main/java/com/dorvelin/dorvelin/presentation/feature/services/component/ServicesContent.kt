/*
 * Renders the services screen as a scaffold with a titled header and a back action. Its body shows
 * one of three states from ServicesUiState: a loading indicator, a retry widget, or an adaptive
 * grid that starts with a full-width announcement area followed by one card per service. Back,
 * retry and card clicks go straight to their callbacks, while announcement events are wrapped in
 * ServicesIntent.Announcement and sent through onIntent.
 */
package com.dorvelin.dorvelin.presentation.feature.services.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.component.ServiceCard
import com.dorvelin.dorvelin.presentation.feature.services.ServicesIntent
import com.dorvelin.dorvelin.presentation.feature.services.ServicesUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

@Composable
fun ServicesContent(
    uiState: ServicesUiState,
    serviceTitle: String,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onServiceClick: (String) -> Unit,
    onIntent: (ServicesIntent) -> Unit,
) {
    val colors = LocalAppColorScheme.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { PageHeader(title = serviceTitle, onBackClick = onBackClick) },
        containerColor = colors.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            // The order of checks matters: isLoading wins even when an error is also set, and the
            // grid appears only when neither applies. An empty services list still shows the
            // announcement row.
            when {
                uiState.isLoading -> PageLoading()

                // Retry reuses the refresh callback rather than sending an intent.
                uiState.error != null -> RetryWidget(
                    onRetry = onRefresh)

                else -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 100.dp),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 8.dp),
                    contentPadding = PaddingValues(
                        start = 0.dp,
                        top = 8.dp,
                        end = 0.dp,
                        bottom = 90.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A span of maxLineSpan keeps the announcement on its own full row whatever
                    // the column count. For example, a 360dp width minus 16dp of side padding
                    // leaves 344dp, which fits three 100dp columns with 8dp gaps.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        AnnouncementPageWrapper(uiState,{
                            onIntent(ServicesIntent.Announcement(it))
                        })
                    }

                    // Lazy grid keys must be unique, so service ids must not repeat. The index
                    // fallback keeps items without an id apart; for example, an id-less item at
                    // index 2 gets the key service_2.
                    itemsIndexed(
                        items = uiState.services,
                        key = { index, item -> item.id ?: "service_$index" }
                    ) { _, item ->
                        ServiceCard(
                            image = item.images?.firstOrNull()?.url,
                            imageId = item.images?.firstOrNull()?.id,
                            title = item.title,
                            isSpecial = item.isSpecial,
                            isFree = item.isFree,
                            onServiceClick = onServiceClick,
                            modifier = Modifier.fillMaxWidth().height(168.dp),
                            id = item.id
                        )
                    }
                }
            }
        }
    }
}

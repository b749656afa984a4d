package com.dorvelin.dorvelin.presentation.feature.faq.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.EmptyState
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.feature.faq.FaqIntent
import com.dorvelin.dorvelin.presentation.feature.faq.FaqUiState
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.empty_default_message
import ixsalor.composeapp.generated.resources.empty_default_title
import ixsalor.composeapp.generated.resources.error_title
import ixsalor.composeapp.generated.resources.faq_screen_title
import org.jetbrains.compose.resources.stringResource

@Composable
fun FaqContent(
    state: FaqUiState,
    onIntent: (FaqIntent) -> Unit,
    onBackClick: () -> Unit,
    onQueryChange: (String) -> Unit,
    onSupportClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageHeader(title = stringResource(Res.string.faq_screen_title), onBackClick = onBackClick)

        // The mapped callback is remembered per onIntent, so it keeps its identity across
        // recompositions.
        AnnouncementPageWrapper(
            state = state,
            onIntent = remember(onIntent) { { onIntent(FaqIntent.Announcement(it)) } }
        )

        // The header, announcements and search bar sit outside the branches, so they stay visible
        // during loading, error and empty states.
        FaqSearchBar(
            query = state.searchQuery,
            onQueryChange = onQueryChange,
        )

        // Branch order matters. The spinner and error screen take over only while no categories
        // are loaded. Once any exist, a failed or running reload keeps the list shown and reports
        // through the refresh indicator.
        if (state.isLoading && state.categories.isEmpty()) {
            PageLoading()
        } else if (state.errorMessage != null && state.categories.isEmpty()) {
            EmptyState(
                title = stringResource(Res.string.error_title),
                description = state.errorMessage,
            )
        } else if (state.filteredCategories.isEmpty()) {
            // An empty filtered result, which a search query alone can cause, stays inside
            // PullToRefreshBox so pulling to refresh still works.
            PullToRefreshBox(
                state.isRefreshing,
                onRefresh = remember(onIntent) { { onIntent(FaqIntent.Refresh) } }
            ) {
                EmptyState(
                    title = stringResource(Res.string.empty_default_title),
                    description = stringResource(Res.string.empty_default_message),
                )
            }
        } else {
            PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = remember(onIntent) { { onIntent(FaqIntent.Refresh) } },
            ) {
                FaqList(
                    faqCategories = remember(state.filteredCategories) {
                        // Keyed on filteredCategories, so the wrapper is rebuilt only when that
                        // list changes, not on every recomposition.
                        ImmutableFaqList(state.filteredCategories)
                    },
                    onSupportClick = onSupportClick,
                )
            }
        }
    }
}

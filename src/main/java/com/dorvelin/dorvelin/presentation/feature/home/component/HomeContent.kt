/*
 * Composes the home screen as one pull-to-refresh lazy grid whose items run from top to bottom: an
 * inset spacer, the announcement, banners, popular services with a view-all button, an optional
 * VPN banner, reviews, the support entry, the blog, the category listing and a trailing spinner
 * with a spacer. The composable keeps no state of its own. Every input arrives as a parameter, and
 * every user action leaves as a HomeIntent, a MainIntent or one of the click and refresh
 * callbacks. Because the caller passes in scrollState, the caller holds the scroll position.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.CafeLoading
import com.dorvelin.dorvelin.presentation.feature.home.HomeIntent
import com.dorvelin.dorvelin.presentation.feature.home.HomeUiState
import com.dorvelin.dorvelin.presentation.feature.main.MainIntent
import com.dorvelin.dorvelin.presentation.navigation.Screens

/**
 * Main scrollable list of the home screen.
 *
 * Built as a [LazyVerticalGrid] with adaptive columns.
 * Wrapped in [PullToRefreshBox] to provide swipe-to-refresh.
 */
@Composable
fun HomeContent(
    uiState: HomeUiState,
    isRefreshing: Boolean,
    isDeveloperMode: Boolean,
    missedMessagesCount: Int,
    isCategoriesLoading: Boolean,
    bannersState: HomeBannersState,
    scrollState: LazyGridState,
    onIntent: (HomeIntent) -> Unit,
    onMainIntent: (MainIntent) -> Unit,
    isNotificationPermissionGranted: Boolean,
    onRequestNotificationPermission: () -> Unit,
    serviceList: ImmutableServiceList,
    testimonialList: ImmutableTestimonialList,
    blogList: ImmutableBlogList,
    immutableCategories: ImmutableCategoryList,
    onServiceClick: (serviceId: String) -> Unit,
    onCategoryClick: (categoryId: String, categoryName: String) -> Unit,
    onRefresh: () -> Unit,
) {
    // Read once here and shared below: isLoading goes to both the services and reviews sections,
    // while errorMessage goes only to the services section.
    val isLoading = uiState.isLoading
    val errorMessage = uiState.errorMessage
    // Status bar height in dp, added to the fixed 72dp top spacer so the first real item sits
    // below the bar; for example, a 24dp inset gives a 96dp spacer.
    val topInsets = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val coroutineScope = rememberCoroutineScope()

    // The refresh indicator follows the caller's isRefreshing flag rather than uiState.isLoading.
    // The same onRefresh is also handed to the services section, so a pull gesture and that
    // section trigger one refresh path.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        // Adaptive columns fit as many 110dp-minimum cells as the width allows and share the
        // remainder, so a 360dp width gives 3 columns of 120dp. Items declared with
        // GridItemSpan(maxLineSpan) take a whole row whatever that count is. The delayMillis
        // values passed to the sections rise in page order, from 50 to 300.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 110.dp),
            modifier = Modifier.fillMaxSize(),
            state = scrollState,
            verticalArrangement = Arrangement.Top,
        ) {

            // Top spacer: room above the content plus the status bar inset.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Spacer(modifier = Modifier.height(72.dp + topInsets))
            }

            // ── 1. Announcement ────────────────────────────────────────────────────────
            item(span = { GridItemSpan(maxLineSpan) }) {
                // Announcement events are wrapped in HomeIntent.Announcement, so the parent only
                // ever receives HomeIntent values from this screen.
                AnnouncementPageWrapper(
                    state = uiState,
                    onIntent = { onIntent(HomeIntent.Announcement(it)) }
                )
            }

            // ── 2. Banners ─────────────────────────────────────────────────────────────
            homeBannersSection(
                bannersState = bannersState,
                onMainIntent = onMainIntent,
                isNotificationPermissionGranted = isNotificationPermissionGranted,
                onRequestNotificationPermission = onRequestNotificationPermission,
                missedMessagesCount = missedMessagesCount,
                onIntent = onIntent,
                delayMillis = 50L,
            )

            // ── 3. Popular services ────────────────────────────────────────────────────
            homePopularServicesHeaderSection(delayMillis = 100L)
            // This section gets both the loading flag and the error message, together with
            // onRefresh.
            homeServicesSection(
                serviceList = serviceList,
                isLoading = isLoading,
                errorMessage = errorMessage,
                onServiceClick = onServiceClick,
                onRefresh = onRefresh,
            )
            // Uses BottomNavigateTo for the Categories screen, whereas the support entry below
            // uses NavigateTo for its screen.
            homeViewAllServicesButtonSection(
                onClick = { onIntent(HomeIntent.BottomNavigateTo(Screens.Categories)) },
                delayMillis = 150L,
            )

            // ── 4. VPN banner (conditional) ────────────────────────────────────────────
            homeVpnBannerSection(
                isVisible = uiState.isVpnActive && !uiState.isVpnBannerDismissed,
                onDismiss = { onIntent(HomeIntent.DismissVpnBanner) },
                delayMillis = 175L,
            )

            // ── 5. Customer reviews ────────────────────────────────────────────────────
            homeReviewsSection(testimonialList, isLoading, delayMillis = 200L)

            // ── 6. Support banner ──────────────────────────────────────────────────────
            homeSupportSection(
                missedMessagesCount = missedMessagesCount,
                onClick = { onIntent(HomeIntent.NavigateTo(Screens.SupportConversations)) },
                delayMillis = 250L,
            )

            // ── 7. Blog ────────────────────────────────────────────────────────────────
            homeBlogSection(
                blogList = blogList,
                onPostClick = { onIntent(HomeIntent.OpenPost(it)) },
                onViewAllClick = { onIntent(HomeIntent.OpenBlog) },
                delayMillis = 275L,
            )

            // ── 8. All services ────────────────────────────────────────────────────────
            if (immutableCategories.categories.isNotEmpty()) {
                // The heading is added only when at least one category exists, so an empty list
                // shows no orphan title. The categories section itself is still called either way.
                homeAllServicesHeaderSection(delayMillis = 300L)
            }
            homeCategoriesSection(
                categoryList = immutableCategories,
                onCategoryClick = onCategoryClick,
                onServiceClick = onServiceClick,
            )

            // ── Pagination spinner + bottom spacer ─────────────────────────────────────
            item(span = { GridItemSpan(maxLineSpan) }) {
                // This last full-width item is always present and leaves 90dp of room after the
                // final category.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The spinner shows only while isCategoriesLoading is true and sits above the
                    // bottom spacer, so it appears directly after the categories loaded so far.
                    if (isCategoriesLoading) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CafeLoading(modifier = Modifier.size(24.dp))
                        }
                    }
                    // Bottom spacer
                    Spacer(Modifier.height(90.dp))
                }
            }
        }
    }
}

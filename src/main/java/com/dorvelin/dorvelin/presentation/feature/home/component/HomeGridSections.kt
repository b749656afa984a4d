/*
 * Each LazyGridScope extension here adds one item to the home screen's lazy grid, so the screen
 * builds its page by calling these functions in order. Every item spans maxLineSpan and so fills a
 * whole row whatever the column count. All but the spacer section wrap their content in
 * AnimateEntrance with a caller-supplied delay, so giving later sections larger delays staggers
 * their entrance. User actions leave through plain callbacks or as MainIntent and HomeIntent
 * values handed to onMainIntent and onIntent.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.AnimateEntrance
import com.dorvelin.dorvelin.presentation.feature.home.HomeIntent
import com.dorvelin.dorvelin.presentation.feature.main.MainIntent
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.home_popular_services
import ixsalor.composeapp.generated.resources.home_view_all_services
import ixsalor.composeapp.generated.resources.target

import org.jetbrains.compose.resources.stringResource

internal fun LazyGridScope.homeSpacerSection(
    height: Int,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        // padding(height.dp) pads all four sides of an empty Spacer, so the gap is twice the
        // argument: height 8 gives a 16dp tall space.
        Spacer(Modifier.padding(height.dp))
    }
}

internal fun LazyGridScope.homeBannersSection(
    bannersState: HomeBannersState,
    onMainIntent: (MainIntent) -> Unit,
    isNotificationPermissionGranted: Boolean,
    onRequestNotificationPermission: () -> Unit,
    missedMessagesCount: Int,
    onIntent: (HomeIntent) -> Unit,
    delayMillis: Long,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        AnimateEntrance(delayMillis) {
            // A null appUpdateInfo falls back to no update banner and an empty URL. The remember
            // blocks are keyed on the callbacks, so each wrapper lambda is rebuilt only when
            // onMainIntent or onIntent itself changes. Whatever value HomeBanners passes to
            // onUpdateClick is wrapped in MainIntent.OpenUpdateLink. Support and requests clicks
            // send different intent types (NavigateTo and BottomNavigateTo) to onIntent.
            HomeBanners(
                isUpdateAvailable = bannersState.appUpdateInfo?.isUpdateAvailable ?: false,
                updateUrl = bannersState.appUpdateInfo?.updateUrl ?: "",
                onUpdateClick = remember(onMainIntent) { { onMainIntent(MainIntent.OpenUpdateLink(it)) } },
                isNotificationPermissionGranted = isNotificationPermissionGranted,
                onRequestNotificationPermission = onRequestNotificationPermission,
                missedMessagesCount = missedMessagesCount,
                onSupportClick = remember(onIntent) {
                    { onIntent(HomeIntent.NavigateTo(Screens.SupportConversations)) }
                },
                onRequestsClick = remember(onIntent) {
                    { onIntent(HomeIntent.BottomNavigateTo(Screens.Conversations)) }
                },
            )
        }
    }
}

/**
 * Shares the target icon and primary100 color with HomeAllServicesHeader; only the title string
 * differs.
 */
@Composable
fun HomePopularServicesHeader() {
    ItemsHeader(
        title = stringResource(Res.string.home_popular_services),
        icon = Res.drawable.target,
        color = LocalAppColorScheme.current.raw.primary100,
    )
}

internal fun LazyGridScope.homePopularServicesHeaderSection(
    delayMillis: Long,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        AnimateEntrance(delayMillis) {
            HomePopularServicesHeader()
        }
    }
}

internal fun LazyGridScope.homeViewAllServicesButtonSection(
    onClick: () -> Unit,
    delayMillis: Long,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        AnimateEntrance(delayMillis) {
            HomeViewAllButton(onClick = onClick)
        }
    }
}

internal fun LazyGridScope.homeVpnBannerSection(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    delayMillis: Long,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        // AnimatedVisibility sits outside AnimateEntrance, so the grid item always exists and
        // isVisible only animates its content in or out. The entrance animation runs inside the
        // visible content.
        AnimatedVisibility(isVisible) {
            AnimateEntrance(delayMillis) {
                // The padding has no bottom edge, so spacing below the banner comes from whatever
                // section follows it.
                Box(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    VpnBanner(onDismiss = onDismiss)
                }
            }
        }
    }
}

internal fun LazyGridScope.homeReviewsSection(
    testimonialList: ImmutableTestimonialList,
    isLoading: Boolean,
    delayMillis: Long,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        AnimateEntrance(delayMillis) {
            // The Column pins ReviewsSection to the top-start corner of the full-width row.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ReviewsSection(
                    testimonials = testimonialList,
                    isLoading = isLoading,
                )
            }
        }
    }
}

internal fun LazyGridScope.homeSupportSection(
    missedMessagesCount: Int,
    onClick: () -> Unit,
    delayMillis: Long,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        AnimateEntrance(delayMillis) {
            // missedMessagesCount is also passed to HomeBanners, so the same count can appear in
            // both places when both sections are added.
            HomeSupportBanner(
                missedMessagesCount = missedMessagesCount,
                onClick = onClick,
            )
        }
    }
}

@Composable
fun HomeAllServicesHeader() {
    ItemsHeader(
        title = stringResource(Res.string.home_view_all_services),
        icon = Res.drawable.target,
        color = LocalAppColorScheme.current.raw.primary100,
    )
}

internal fun LazyGridScope.homeAllServicesHeaderSection(
    delayMillis: Long,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        AnimateEntrance(delayMillis) {
            HomeAllServicesHeader()
        }
    }
}

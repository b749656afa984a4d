/*
 * Builds the home screen's stack of banners from top to bottom: an update prompt, a
 * notification-permission prompt, then the support banner, optionally paired with a requests
 * banner. Which banners appear depends only on the parameters and the platform checks. Clicks go
 * straight to the caller's lambdas, so the composable keeps no state of its own.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.util.getPlatformType
import com.dorvelin.dorvelin.util.isJvm
import com.dorvelin.dorvelin.util.isWeb

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.requests
import ixsalor.composeapp.generated.resources.requests_icon
import ixsalor.composeapp.generated.resources.subtitle_requests
import ixsalor.composeapp.generated.resources.subtitle_support

import org.jetbrains.compose.resources.stringResource

/**
 * The update banner shows only when an update is available and the platform is not web. The
 * notification banner shows only when permission is missing and the platform is not JVM. Both fade
 * in and out through AnimatedVisibility instead of vanishing at once.
 */
@Composable
fun HomeBanners(
    isUpdateAvailable: Boolean,
    updateUrl: String,
    onUpdateClick: (String) -> Unit,
    isNotificationPermissionGranted: Boolean,
    onRequestNotificationPermission: () -> Unit,
    missedMessagesCount: Int,
    onSupportClick: () -> Unit,
    onRequestsClick: () -> Unit
) {
    // Both branches below use the support gradient, so the support banner looks the same whether
    // it sits alone or beside the requests banner.
    val supportGradient = listOf(Color(0xFF36B368), Color(0xFF179B4D))
    val requestsGradient = listOf(Color(0xFF44474E), Color(0xFF24272C))

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Update Banner
        AnimatedVisibility(visible = isUpdateAvailable && !isWeb(getPlatformType())) {
            Box(modifier = Modifier.padding(horizontal = 16.dp), contentAlignment = Alignment.TopStart) {
                // The lambda reads updateUrl at click time, so the caller always gets the URL from
                // the latest recomposition.
                UpdateBanner(onClick = { onUpdateClick(updateUrl) })
            }
        }

        // Notification Banner
        AnimatedVisibility(visible = !isNotificationPermissionGranted && !isJvm(getPlatformType())) {
            Box(modifier = Modifier.padding(horizontal = 16.dp), contentAlignment = Alignment.TopStart) {
                NotificationPermissionBanner(onRequestPermission = onRequestNotificationPermission)
            }
        }

        // Missed Messages / Support Banner
        if (missedMessagesCount != 0) {
            // Any nonzero count, negative ones included, takes this branch. With weight(1f) on
            // each banner, the two banners split the row width evenly, with 8.dp between them.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Banner(
                    modifier = Modifier.weight(1f),
                    gradient = supportGradient,
                    subtitle = stringResource(Res.string.subtitle_support),
                    onClick = onSupportClick
                )
                // The missed count is passed on as badgeCount, so a count of 3 gives the requests
                // banner a badgeCount of 3.
                Banner(
                    modifier = Modifier.weight(1f),
                    icon = Res.drawable.requests_icon,
                    title = stringResource(Res.string.requests),
                    subtitle = stringResource(Res.string.subtitle_requests),
                    badgeCount = missedMessagesCount,
                    gradient = requestsGradient,
                    onClick = onRequestsClick
                )
            }
        } else {
            // When the count is zero, the requests banner is left out and the support banner alone
            // spans the padded width.
            Banner(
                modifier = Modifier.padding(horizontal = 16.dp),
                gradient = supportGradient,
                subtitle = stringResource(Res.string.subtitle_support),
                onClick = onSupportClick
            )
        }
    }
}

/*
 * Builds the home screen's top app bar from the home view model's state. The search text and the
 * unread notification count are read from uiState, and user input goes back to the view model as
 * intents. Typing sends a Search intent, and the bell sends a NavigateTo intent for the
 * notifications screen. The view model therefore owns both the query state and the navigation.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.font.FontWeight

import com.dorvelin.dorvelin.presentation.component.MainAppBar
import com.dorvelin.dorvelin.presentation.feature.home.HomeIntent
import com.dorvelin.dorvelin.presentation.feature.home.HomeViewModel
import com.dorvelin.dorvelin.presentation.navigation.Screens

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_show_notifications
import ixsalor.composeapp.generated.resources.home
import ixsalor.composeapp.generated.resources.notification_count_overflow

import org.jetbrains.compose.resources.stringResource

/**
 * Home top bar: menu button, title, the services search field and the notifications button with
 * the unread count.
 */
@Composable
internal fun Header(
    viewModel: HomeViewModel,
    onOpenDrawer: () -> Unit,
) {
    // Collecting the state flow makes the bar recompose whenever the query or the unread count
    // changes.
    val uiState by viewModel.uiState.collectAsState()
    val unreadCount = uiState.unreadNotificationCount

    MainAppBar(
        title = {
            Text(
                text = stringResource(Res.string.home),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
        },
        onDrawerClick = onOpenDrawer,
        searchText = uiState.searchQuery,
        onSearchChange = { viewModel.sendIntent(HomeIntent.Search(it)) },
        actions = {
            IconButton(onClick = { viewModel.sendIntent(HomeIntent.NavigateTo(Screens.Notifications)) }) {
                // The badge is drawn only for a positive count. Counts above 9 show the overflow
                // string instead of the number, so 12 shows the overflow text and 7 shows "7".
                BadgedBox(
                    badge = {
                        if (unreadCount > 0) {
                            Badge {
                                Text(
                                    if (unreadCount > 9) stringResource(Res.string.notification_count_overflow)
                                    else unreadCount.toString()
                                )
                            }
                        }
                    }
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Notifications,
                        contentDescription = stringResource(Res.string.cd_show_notifications),
                    )
                }
            }
        }
    )
}

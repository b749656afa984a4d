/*
 * Connects the local notification manager to the in-app banner. It observes the manager's active
 * notification and routes the banner's click and dismiss callbacks back to the manager by
 * notification id.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.dorvelin.dorvelin.domain.feature.notification.LocalNotificationManager
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.appNavigation.ConversationNavigator
import kotlinx.coroutines.launch

/**
 * Shows the manager's active in-app notification as a banner. A tap dismisses it and opens its
 * conversation, if it has one.
 */
@Composable
fun InAppNotificationHost(
    localNotificationManager: LocalNotificationManager,
    router: Router,
    modifier: Modifier = Modifier,
) {
    // Recomposes whenever the manager publishes a new active notification or clears the current
    // one.
    val notification by localNotificationManager.activeInAppNotification.collectAsState()
    val scope = rememberCoroutineScope()
    // Both callbacks dismiss by id first. Only a click whose screen is a Conversation also
    // navigates, launched in the remembered scope. Clicks with any other screen just dismiss the
    // notification.
    InAppNotificationBanner(
        notification = notification,
        onNotificationClick = { clicked ->
            localNotificationManager.dismiss(clicked.id)
            (clicked.screen as? Screens.Conversation)?.let { screen ->
                scope.launch { ConversationNavigator(router, screen).navigate() }
            }
        },
        onDismiss = { localNotificationManager.dismiss(it.id) },
        modifier = modifier,
    )
}

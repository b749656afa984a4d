/*
 * Lays out whatever notifications are passed in as a centred vertical stack, drawing one
 * TopNotificationCard per entry and handing each the same onDismiss callback unchanged. The host
 * keeps no state of its own, so what is shown follows the list given on each recomposition.
 */
package com.dorvelin.dorvelin.presentation.component.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Renders notifications as a group pinned to the top of the screen.
 * Multiple simultaneous notifications stack vertically with a small gap.
 */
@Composable
fun TopNotificationHost(
    notifications: List<Notification>,
    onDismiss: (String) -> Unit,
) {
    // The Box fills the width so that TopCenter can centre the column, and the 60 dp top padding
    // sets how far below the top edge the first card starts.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 60.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Cards are drawn in list order, with the first element at the top. An empty list
            // leaves the column empty.
            notifications.forEach { notification ->
                TopNotificationCard(notification = notification, onDismiss = onDismiss)
            }
        }
    }
}

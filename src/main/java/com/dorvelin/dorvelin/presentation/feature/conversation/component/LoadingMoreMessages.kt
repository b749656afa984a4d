/*
 * Centres a small themed circular progress indicator in a full-width row with vertical padding.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * Small spinner shown above the oldest loaded message while an older page loads.
 */
@Composable
fun LoadingMoreMessages(modifier: Modifier = Modifier) {
    // fillMaxWidth together with Center alignment keeps the spinner horizontally centred at any
    // list width, and the 12dp padding spaces it from nearby items.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the indicator spins indeterminately; the 24dp size and
        // 2dp stroke keep it small.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = LocalAppColorScheme.current.raw.primary100,
            strokeWidth = 2.dp
        )
    }
}

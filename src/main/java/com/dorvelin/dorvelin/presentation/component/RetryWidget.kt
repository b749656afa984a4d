/*
 * Shows an error state as a centered column: an optional icon tinted in the error color, a message
 * and a retry button. The button's click is wrapped for analytics before it reaches the caller's
 * onRetry.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberTrackedClick
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_occurred_retry
import ixsalor.composeapp.generated.resources.retry
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The default message is resolved from a string resource during composition. A null icon means no
 * icon is drawn.
 */
@Composable
fun RetryWidget(
    message: String = stringResource(Res.string.error_occurred_retry),
    icon: DrawableResource? = null,
    onRetry: () -> Unit
) {
    // Wraps the retry callback so the click is reported to analytics
    val trackedRetry = rememberTrackedClick("RetryWidget", "btn_retry", onClick = onRetry)

    // defaultMinSize keeps the block at least 200dp tall, and the padding sits inside that height.
    // With Arrangement.Center, a short message and button stay vertically centered in the extra
    // space.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 200.dp)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        icon?.let {
            // A null contentDescription marks the icon as decorative, so the message text carries
            // the meaning. The padding is applied after size, so the 12dp comes out of the 48dp
            // box and leaves a 48x36dp drawing area.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .padding(bottom = 12.dp),
                tint = LocalAppColorScheme.current.error
            )
        }

        Text(
            text = message,
            color = LocalAppColorScheme.current.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The button receives the tracked wrapper rather than onRetry directly, so every tap is
        // reported.
        CafeButton(
            text = stringResource(Res.string.retry),
            onClick = trackedRetry
        )
    }
}

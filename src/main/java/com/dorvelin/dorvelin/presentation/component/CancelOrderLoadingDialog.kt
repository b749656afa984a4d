/*
 * Shows a blocking modal with a spinner, a title and a message while an order cancellation runs.
 * The public composable returns early when hidden, records a screen view, then wraps the private
 * content in a Dialog. Back press, outside clicks and the dismiss callback all do nothing, so the
 * dialog closes only when the caller sets isVisible to false.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cancel_order_loading_message
import ixsalor.composeapp.generated.resources.cancel_order_loading_title
import org.jetbrains.compose.resources.stringResource

/**
 * A loading dialog shown while an order is being cancelled.
 * This dialog cannot be dismissed by back press or by clicking outside.
 * 
 * @param isVisible Whether the dialog should be visible
 */
@Composable
fun CancelOrderLoadingDialog(
    isVisible: Boolean
) {
    // Returning before any other call means nothing, screen-view tracking included, is composed
    // while hidden, and the dialog leaves composition as soon as isVisible turns false.
    if (!isVisible) return
    
    // Placed after the visibility check, so tracking runs only in compositions where the dialog is
    // shown.
    TrackScreenView(
        screenName = "CancelOrderLoadingDialog"
    )
    
    Dialog(
        onDismissRequest = { /* Prevent dismissal */ },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        CancelOrderLoadingDialogContent()
    }
}

@Composable
private fun CancelOrderLoadingDialogContent() {
    // Colors come from the app's own scheme through a composition local, while typography still
    // comes from MaterialTheme.
    val colorScheme = LocalAppColorScheme.current
    Surface(shape = RoundedCornerShape(16.dp), color = colorScheme.surface) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CafeLoading(modifier = Modifier.size(40.dp))
            Text(
                text = stringResource(Res.string.cancel_order_loading_title),
                color = colorScheme.textTitle,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // Center alignment here sets how wrapped lines of the message sit, while the title is
            // centered by the column's horizontal alignment.
            Text(
                text = stringResource(Res.string.cancel_order_loading_message),
                color = colorScheme.textBody,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

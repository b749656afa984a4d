package com.dorvelin.dorvelin.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView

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
    // Returning before TrackScreenView means the screen view is recorded only while the dialog is
    // shown.
    if (!isVisible) return
    
    TrackScreenView(
        screenName = "CancelOrderLoadingDialog"
    )
    
    // Both dismiss paths are disabled, so the dialog closes only when the caller passes isVisible
    // as false.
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

package com.dorvelin.dorvelin.presentation.feature.conversations.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Empty trailing row of the list, so the last conversation can scroll clear of the bottom bar.
 */
@Composable
fun NoExtraItemNeededWidget() {
    Spacer(modifier = Modifier.height(96.dp))
}

/*
 * Renders the given composable content directly, adding no wrapper or behavior.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.runtime.Composable

@Composable
fun SecureScreen(content: @Composable () -> Unit) {
    content()
}

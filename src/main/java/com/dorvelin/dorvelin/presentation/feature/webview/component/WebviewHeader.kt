package com.dorvelin.dorvelin.presentation.feature.webview.component

import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.presentation.component.PageHeader

/**
 * The page's title bar; back goes to onBack, which the caller decides (web history first).
 */
@Composable
fun WebviewHeader(title: String, onBack: () -> Unit) {
    PageHeader(title = title, onBackClick = onBack)
}

/*
 * Shows a placeholder that fills the available space on the app background color, with a centered
 * notice that the PDF file is unavailable. Colors come from the app's color scheme, while
 * typography comes from the Material theme.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.pdf_file_unavailable

import org.jetbrains.compose.resources.stringResource

@Composable
fun MissingPdfFileMessage(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so any size or padding it sets comes before the
    // full-size fill and background.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColorScheme.current.background),
        contentAlignment = Alignment.Center,
    ) {
        // Padding keeps wrapped text off the edges, and centered alignment keeps each wrapped line
        // centered.
        Text(
            text = stringResource(Res.string.pdf_file_unavailable),
            modifier = Modifier.padding(24.dp),
            color = LocalAppColorScheme.current.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/*
 * A PDF screen with a custom top bar (back, title, open-with, save) over PlatformPdfViewer showing
 * url. Every header tap first sends an intent to PdfViewerViewModel. Open-with and save also set a
 * local remembered flag, which is passed down as a trigger and cleared through the matching done
 * callback. The view model only hears about the clicks, while the file work is driven by the
 * flags.
 */
package com.dorvelin.dorvelin.presentation.feature.pdfviewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.PlatformPdfViewer
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import org.koin.compose.koinInject

/**
 * Shows the PDF at [url] under a header with back, open-with and save. The header actions only
 * raise flags that [PlatformPdfViewer] carries out and resets.
 */
@Composable
internal fun PdfViewerScreen(
    url: String,
    title: String,
    viewModel: PdfViewerViewModel = koinInject(),
) {
    // Each flag stays true until its done callback runs. Setting true again while it is already
    // true is not a state change, so a second tap in that window does not trigger again.
    var triggerSave by remember { mutableStateOf(false) }
    var triggerOpenWith by remember { mutableStateOf(false) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = LocalAppColorScheme.current.background,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalAppColorScheme.current.raw.primary100)
                    .statusBarsPadding()
                    .height(56.dp)
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Back goes only to the view model; no local flag is involved.
                IconButton(
                    onClick = { viewModel.sendIntent(PdfViewerIntent.Back) },
                    content = ComposableSingletonsPdfViewerScreen.backIcon,
                )
                // weight(1f) gives the title the space between the icons. It stays on one
                // ellipsized line, so the action buttons never get pushed off the bar.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = LocalAppColorScheme.current.headerIconTint,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The intent is sent first and then the flag is raised, both in one click handler.
                // The open-with itself is left to PlatformPdfViewer.
                IconButton(
                    onClick = {
                        viewModel.sendIntent(PdfViewerIntent.OpenWithClick)
                        triggerOpenWith = true
                    },
                    content = ComposableSingletonsPdfViewerScreen.openWithIcon,
                )
                // Works the same way as open-with: the view model gets SaveClick, and
                // PlatformPdfViewer does the save once triggerSave turns true.
                IconButton(
                    onClick = {
                        viewModel.sendIntent(PdfViewerIntent.SaveClick)
                        triggerSave = true
                    },
                    content = ComposableSingletonsPdfViewerScreen.downloadIcon,
                )
            }
        },
    ) { padding ->
        PlatformPdfViewer(
            url = url,
            triggerSave = triggerSave,
            onSaveDone = { triggerSave = false },
            triggerOpenWith = triggerOpenWith,
            onOpenWithDone = { triggerOpenWith = false },
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
        )
    }
}

package com.dorvelin.dorvelin.presentation.component.player

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * Secondary line of a player overlay. The overlays sit on black video, so the text stays white in
 * every theme.
 */
@Composable
fun OverlaySubtitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = Color.White.copy(alpha = 0.8f),
        style = MaterialTheme.typography.bodySmall,
        textAlign = TextAlign.Center,
    )
}

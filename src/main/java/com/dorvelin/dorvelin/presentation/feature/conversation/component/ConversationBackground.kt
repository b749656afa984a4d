/*
 * Layers a full-screen pattern image at ten percent opacity over the theme's background colour,
 * then draws the caller's content on top in the same Box.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_bg_pattern
import org.jetbrains.compose.resources.painterResource

/**
 * The chat wallpaper: the screen background with the faint chat pattern over it, behind the
 * messages.
 */
@Composable
fun ConversationBackground(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The background colour is painted by the Box itself, so it lies beneath the pattern; the
    // caller's modifier is applied before fillMaxSize and background.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColorScheme.current.background)
    ) {
        // The pattern is decorative, so it has no content description; Crop fills both dimensions
        // and cuts off any overflow rather than leaving gaps.
        Image(
            painter = painterResource(Res.drawable.chat_bg_pattern),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            alpha = 0.1f,
        )
        // Box stacks children in emission order, so calling content after the Image draws the
        // messages above the pattern.
        content()
    }
}

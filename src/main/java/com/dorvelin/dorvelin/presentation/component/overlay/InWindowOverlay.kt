/*
 * Shows a modal dialog either inside the root window's overlay layer or in a platform Dialog. When
 * an InWindowOverlayState is provided through LocalInWindowOverlay, InWindowDialog adds a
 * remembered entry to that state's entries while it is in composition and removes it when it
 * leaves. InWindowOverlayLayer composes the content of every registered entry, in collection
 * order. InWindowDialogFrame draws a dimmed scrim that dismisses on tap and a centered card, and
 * both fade in together.
 */
package com.dorvelin.dorvelin.presentation.component.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.dorvelin.dorvelin.presentation.component.PlatformBackHandler
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_close
import org.jetbrains.compose.resources.stringResource

/**
 * Стан оверлейного шару всередині корінного вікна; null, якщо шар не наданий.
 */
val LocalInWindowOverlay = staticCompositionLocalOf<InWindowOverlayState?> { null }

@Composable
fun InWindowOverlayLayer(state: InWindowOverlayState) {
    // key(entry) ties each dialog's remembered state, such as its animation state, to the entry
    // object rather than its position, so removing an earlier dialog does not reset the later
    // ones.
    state.entries.forEach { entry -> key(entry) { entry.content() } }
}

/**
 * Модальний діалог: всередині корінного вікна (оверлейний шар), якщо шар
 * наданий через [LocalInWindowOverlay], інакше через нативний [Dialog].
 *
 * [content] — це вміст картки, прорисовується всередині центрованої
 * анімованої оболонки. [maxWidth] обмежує ширину картки.
 */
@Composable
fun InWindowDialog(
    onDismissRequest: () -> Unit,
    maxWidth: Dp = 420.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    val overlay = LocalInWindowOverlay.current
    // In the fallback path the content gets its BoxScope from a plain Box, and maxWidth, the scrim
    // and the animations from InWindowDialogFrame are not applied.
    if (overlay == null) {
        Dialog(onDismissRequest = onDismissRequest) {
            Box { content() }
        }
    } else {
        // Remembering the entry keeps the same object across recompositions, and the
        // DisposableEffect and the layer's key rely on that identity.
        val entry = remember { OverlayEntry() }
        val dismissDescription = stringResource(Res.string.cd_close)
        // The lambda is reassigned on each recomposition, so the entry holds the latest
        // onDismissRequest, maxWidth and content.
        entry.content = {
            InWindowDialogFrame(
                onDismissRequest = onDismissRequest,
                dismissDescription = dismissDescription,
                maxWidth = maxWidth,
                content = content,
            )
        }
        // Keyed on overlay, so if a different overlay state is provided, the entry is removed from
        // the old one and added to the new one. On disposal the frame leaves composition at once,
        // so no exit animation plays.
        DisposableEffect(overlay, entry) {
            overlay.entries.add(entry)
            onDispose { overlay.entries.remove(entry) }
        }
    }
}

@Composable
private fun InWindowDialogFrame(
    onDismissRequest: () -> Unit,
    dismissDescription: String,
    maxWidth: Dp,
    content: @Composable BoxScope.() -> Unit,
) {
    PlatformBackHandler(enabled = true, onBack = onDismissRequest)
    // Starting at false with a target of true makes AnimatedVisibility play the enter transition
    // on first composition. The scrim and the card share this state, so they animate together.
    val visibility = remember { MutableTransitionState(false).apply { targetState = true } }

    Box(
        modifier = Modifier.fillMaxSize().semantics { isTraversalGroup = true },
        contentAlignment = Alignment.Center,
    ) {
        AnimatedVisibility(
            visibleState = visibility,
            enter = fadeIn(animationSpec = tween(150), initialAlpha = 0f),
            exit = fadeOut(animationSpec = tween(120), targetAlpha = 0f),
        ) {
            // With indication = null there is no ripple on the scrim, and onClickLabel gives
            // accessibility services the close description for the dismiss action.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClickLabel = dismissDescription,
                        onClick = onDismissRequest,
                    ),
            )
        }
        AnimatedVisibility(
            visibleState = visibility,
            enter = fadeIn(animationSpec = tween(150), initialAlpha = 0f) +
                scaleIn(animationSpec = tween(150), initialScale = 0.94f),
            exit = fadeOut(animationSpec = tween(120), targetAlpha = 0f) +
                scaleOut(animationSpec = tween(120), targetScale = 0.94f),
        ) {
            // widthIn comes after the padding, so it limits the inner card. With the default
            // 420dp, the content is at most 420dp wide, with 24dp margins on each side inside the
            // safe-drawing and IME insets.
            Box(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.safeDrawing)
                    .imePadding()
                    .padding(horizontal = 24.dp, vertical = 24.dp)
                    .widthIn(max = maxWidth),
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        }
    }
}

package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier

/**
 * Shrinks the composable to [pressedScale] while it is being pressed.
 */
fun Modifier.scaleOnPress(
    interactionSource: InteractionSource,
    pressedScale: Float = 0.95f
): Modifier = this.then(ScaleOnPressElement(interactionSource, pressedScale))

/*
 * Layout modifier node that fades its content in: on attach it drives an alpha Animatable from 0
 * to 1, and during placement it applies that alpha through a graphics layer, checking the
 * animations flag at both points.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Constraints

import com.dorvelin.dorvelin.presentation.theme.LocalAnimationsEnabled

import kotlinx.coroutines.launch

// Fades the content in from transparent once attached, when animations are enabled.
internal class FastEntranceNode(
    var durationMillis: Int
) : Modifier.Node(),
    LayoutModifierNode,
    CompositionLocalConsumerModifierNode {

    /**
     * Starts at 0; the placement block replaces it with 1 whenever animations are off.
     */
    private val animatableAlpha = Animatable(0f)

    override fun onAttach() {
        // The flag is read once here; when disabled, alpha snaps to 1 so the content stays
        // visible if animations are enabled later.
        if (!currentValueOf(LocalAnimationsEnabled)) {
            coroutineScope.launch { animatableAlpha.snapTo(1f) }
            return
        }

        coroutineScope.launch {
            animatableAlpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis)
            )
        }
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Content is measured with unchanged constraints and keeps its own size, so the fade never
        // alters layout.
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            val animationsEnabled = currentValueOf(LocalAnimationsEnabled)
            // Reading animatableAlpha.value inside the layer block means each animation frame only
            // updates the layer's alpha, without measuring or placing the content again.
            placeable.placeWithLayer(0, 0) {
                alpha = if (animationsEnabled) {
                    animatableAlpha.value
                } else {
                    1f
                }
            }
        }
    }
}

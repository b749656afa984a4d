/*
 * Scales a composable's drawn content around its center while any press from an InteractionSource
 * is outstanding, then springs back to 1f. Attaching starts a coroutine that tracks live presses,
 * fires haptic feedback and animates a shared Animatable toward pressedScale or 1f. Drawing
 * applies that Animatable's current value, and update swaps the source by restarting the
 * collection.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalHapticFeedback
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ScaleOnPressNode(
    var interactionSource: InteractionSource,
    var pressedScale: Float,
) : Modifier.Node(), DrawModifierNode, CompositionLocalConsumerModifierNode {

    private val scaleAnim = Animatable(1f)

    private var collectJob: Job? = null

    override fun onAttach() {
        collectJob = coroutineScope.launch {
            // Presses are tracked so overlapping pointers keep the scale until each one is
            // released or cancelled: after two presses and one release, one entry remains and the
            // target stays pressedScale.
            val pressInteractions = mutableListOf<PressInteraction.Press>()
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> pressInteractions.add(interaction)
                    is PressInteraction.Release -> pressInteractions.remove(interaction.press)
                    is PressInteraction.Cancel -> pressInteractions.remove(interaction.press)
                }

                val targetScale = if (pressInteractions.isNotEmpty()) pressedScale else 1f

                if (pressInteractions.isNotEmpty()) {
                    try {
                        // Runs on every interaction that leaves a press outstanding, not only on
                        // new presses; exceptions are swallowed so collection keeps running.
                        val haptic = currentValueOf(LocalHapticFeedback)
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    } catch (_: Exception) {}
                }

                // Each interaction launches a new animation; animateTo stops any running one, so
                // the latest target wins.
                launch {
                    scaleAnim.animateTo(targetScale, spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = 1500f))
                }
            }
        }
    }

    /**
     * A new pressedScale applies from the next interaction, because the collector reads the field
     * each time.
     */
    fun update(interactionSource: InteractionSource, pressedScale: Float) {
        if (this.interactionSource != interactionSource) {
            this.interactionSource = interactionSource
            collectJob?.cancel()
            if (isAttached) onAttach()
        }
        this.pressedScale = pressedScale
    }

    override fun ContentDrawScope.draw() {
        val s = scaleAnim.value
        // At exactly 1f the canvas is drawn untransformed.
        if (s == 1f) {
            drawContent()
            return
        }
        val centerX = center.x
        val centerY = center.y
        val size = this.size
        drawContext.canvas.save()
        // The finally block restores the canvas and the earlier size even if drawing throws.
        try {
            drawContext.transform.scale(s, s, Offset(centerX, centerY))
            drawContent()
        } finally {
            drawContext.canvas.restore()
            drawContext.size = size
        }
    }
}

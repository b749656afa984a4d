/*
 * Plays a staggered entrance as a layout modifier node. On attach it either snaps progress to its
 * end or waits a slot-based delay and springs progress from 0 to 1. Placement reads that progress
 * each pass and maps it onto layer scale, alpha, offset and rotation, so only the layer changes
 * while size is left alone.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Constraints
import com.dorvelin.dorvelin.presentation.theme.LocalAnimationsEnabled
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AnimateEntranceNode(
    var index: Int,
    var staggerCount: Int,
    var delayMillis: Long
) : Modifier.Node(), LayoutModifierNode, CompositionLocalConsumerModifierNode {
    
    /**
     * Single source for every transform below: 0 is the hidden start pose and 1 is at rest.
     */
    private val progress = Animatable(0f)

    override fun onAttach() {
        // The flag is read once at attach. If it is false, no animation starts and progress is set
        // to 1.
        if (!currentValueOf(LocalAnimationsEnabled)) {
            // snapTo is a suspend call, so it runs in the node's coroutine scope rather than
            // inline.
            coroutineScope.launch { progress.snapTo(1f) }
            return
        }

        coroutineScope.launch {
            // Slots repeat every staggerCount items, which caps the wait: index 23, staggerCount
            // 20, delayMillis 15 gives slot 3 and a 45 ms delay. A staggerCount of 0 throws
            // ArithmeticException.
            val orderIndex = index % staggerCount
            val startDelay = orderIndex * delayMillis
            
            delay(startDelay)
            progress.animateTo(
                targetValue = 1f,
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioMediumBouncy,
                    stiffness = Spring.StiffnessMediumLow
                )
            )
        }
    }

    /**
     * Only stores the new values; an entrance that has already been launched is not restarted.
     */
    fun update(index: Int, staggerCount: Int, delayMillis: Long) {
        this.index = index
        this.staggerCount = staggerCount
        this.delayMillis = delayMillis
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        
        return layout(placeable.width, placeable.height) {
            // Reading progress inside the placement block lets each animation frame re-place the
            // layer without re-measuring the child.
            val animationsEnabled = currentValueOf(LocalAnimationsEnabled)
            val currentProgress = if (animationsEnabled) progress.value else 1f
            
            placeable.placeWithLayer(0, 0) {
                if (animationsEnabled) {
                    // Progress 0 gives scale 0.8, alpha 0, a 50 px downward shift and 5 degrees of
                    // tilt; 0.5 gives 0.9, 0.5, 25 px and 2.5 degrees. The bouncy spring can push
                    // progress past 1 briefly.
                    val scale = 0.8f + (0.2f * currentProgress)
                    scaleX = scale
                    scaleY = scale
                    alpha = currentProgress
                    translationY = 50f * (1f - currentProgress)
                    rotationZ = 5f * (1f - currentProgress)
                } else {
                    // Every property is reset explicitly so that switching the flag off
                    // mid-entrance shows the content at rest.
                    alpha = 1f
                    scaleX = 1f
                    scaleY = 1f
                    translationY = 0f
                    rotationZ = 0f
                }
            }
        }
    }

    /**
     * Intrinsics pass straight through because the transforms touch only the drawn layer.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int = measurable.maxIntrinsicWidth(height)

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int = measurable.minIntrinsicWidth(height)

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = measurable.maxIntrinsicHeight(width)

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = measurable.minIntrinsicHeight(width)
}

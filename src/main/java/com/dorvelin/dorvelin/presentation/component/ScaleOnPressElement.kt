/*
 * Links ScaleOnPressNode to the modifier system: create builds the node once, and update pushes
 * new values into the existing node. Data-class equality over both properties decides when an
 * update is needed.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/**
 * Modifier.Node element implementation for [ScaleOnPressNode].
 */
internal data class ScaleOnPressElement(
    val interactionSource: InteractionSource,
    val pressedScale: Float
) : ModifierNodeElement<ScaleOnPressNode>() {

    override fun create(): ScaleOnPressNode = ScaleOnPressNode(interactionSource, pressedScale)

    override fun update(node: ScaleOnPressNode) {
        node.update(interactionSource, pressedScale)
    }

    /**
     * Exposes the modifier's name and values for inspection tooling.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "scaleOnPress"
        properties["interactionSource"] = interactionSource
        properties["pressedScale"] = pressedScale
    }
}

/*
 * Modifier element for FastEntranceNode; as a data class it is compared by durationMillis, and on
 * a change update hands the new duration to the existing node.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class FastEntranceElement(
    val durationMillis: Int
) : ModifierNodeElement<FastEntranceNode>() {

    override fun create(): FastEntranceNode =
        FastEntranceNode(durationMillis)

    override fun update(node: FastEntranceNode) {
        // The node reads the duration only in onAttach, so a fade already started keeps its old
        // length.
        node.durationMillis = durationMillis
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "fastEntrance"
        properties["durationMillis"] = durationMillis
    }
}

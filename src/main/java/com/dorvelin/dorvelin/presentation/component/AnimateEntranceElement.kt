/*
 * Turns the entrance parameters into a Compose modifier element: create builds a fresh node,
 * update pushes changed values onto the existing node, and the inspector hook exposes them to
 * tooling.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class AnimateEntranceElement(
    val index: Int,
    val staggerCount: Int,
    val delayMillis: Long
) : ModifierNodeElement<AnimateEntranceNode>() {

    override fun create(): AnimateEntranceNode {
        return AnimateEntranceNode(index, staggerCount, delayMillis)
    }

    /**
     * Being a data class, equality covers all three values, so a recomposition with identical
     * arguments leaves the node untouched.
     */
    override fun update(node: AnimateEntranceNode) {
        node.update(index, staggerCount, delayMillis)
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "animateEntrance"
        properties["index"] = index
        properties["staggerCount"] = staggerCount
        properties["delayMillis"] = delayMillis
    }
}

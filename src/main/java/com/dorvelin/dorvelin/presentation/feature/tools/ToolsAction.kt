/*
 * Sealed root of the tools screen's one-shot UiAction types.
 */
package com.dorvelin.dorvelin.presentation.feature.tools

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface ToolsAction : UiAction

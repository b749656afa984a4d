package com.dorvelin.dorvelin.presentation.feature.debug

import com.dorvelin.dorvelin.core.architecture.UiAction

/**
 * A single action that reports a clipboard copy with a count.
 */
sealed interface DebugAction : UiAction {
    data class CopiedToClipboard(val count: Int) : DebugAction
}

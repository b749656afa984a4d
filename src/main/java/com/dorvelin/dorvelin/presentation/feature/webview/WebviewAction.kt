/*
 * Sealed root of the webview screen's one-shot UiAction types.
 */
package com.dorvelin.dorvelin.presentation.feature.webview

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface WebviewAction : UiAction

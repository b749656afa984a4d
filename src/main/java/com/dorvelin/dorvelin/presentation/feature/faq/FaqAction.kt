/*
 * Sealed UiAction type for actions of the FAQ screen.
 */
package com.dorvelin.dorvelin.presentation.feature.faq

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface FaqAction : UiAction

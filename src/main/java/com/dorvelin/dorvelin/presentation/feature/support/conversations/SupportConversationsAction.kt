/*
 * Marker type for one-off actions of the support conversations screen; it declares no subtypes.
 */
package com.dorvelin.dorvelin.presentation.feature.support.conversations

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface SupportConversationsAction : UiAction

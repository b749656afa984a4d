/*
 * Sealed base for this feature's actions, implementing UiAction.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed class NotificationAction : UiAction

/*
 * Sealed UiAction type for actions of the entertainments screen.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface EntertainmentsAction : UiAction

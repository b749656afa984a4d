/*
 * Sealed UiAction type for actions of the home screen.
 */
package com.dorvelin.dorvelin.presentation.feature.home

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface HomeAction : UiAction

/*
 * Sealed marker for splash-screen actions, bound to the UiAction contract.
 */
package com.dorvelin.dorvelin.presentation.feature.splash

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface SplashAction : UiAction

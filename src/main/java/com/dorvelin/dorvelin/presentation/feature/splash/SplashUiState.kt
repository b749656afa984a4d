/*
 * Splash screen state; the defaults give a loading screen without VPN warning or city.
 */
package com.dorvelin.dorvelin.presentation.feature.splash

import com.dorvelin.dorvelin.core.architecture.UiState

data class SplashUiState(
    val mode: SplashScreenMode = SplashScreenMode.Loading,
    val showVpnWarning: Boolean = false,
    val cityName: String? = null,
) : UiState

/*
 * User intents the splash screen sends to its view model; Retry is the only one.
 */
package com.dorvelin.dorvelin.presentation.feature.splash

import com.dorvelin.dorvelin.core.architecture.UiIntent

sealed interface SplashIntent : UiIntent {
    data object Retry : SplashIntent
}

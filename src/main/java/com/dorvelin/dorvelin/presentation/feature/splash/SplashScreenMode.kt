/*
 * Splash display modes: loading, or offering the user a retry.
 */
package com.dorvelin.dorvelin.presentation.feature.splash

enum class SplashScreenMode {
    Loading,
    Retry
}

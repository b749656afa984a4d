package com.dorvelin.dorvelin.presentation.utils.analytics

/**
 * String constants passed as the source argument of logScreenView.
 */
public object ScreenViewSource {
    /** Tab change initiated from the bottom nav bar. */
    public const val BOTTOM_NAVIGATION: String = "bottom_navigation"

    /** Any other navigation. */
    public const val APP_NAVIGATION: String = "app_navigation"
}

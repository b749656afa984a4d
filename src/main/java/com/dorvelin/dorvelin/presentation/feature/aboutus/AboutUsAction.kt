/*
 * Marker action type for the About Us screen, which declares no actions.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface AboutUsAction : UiAction

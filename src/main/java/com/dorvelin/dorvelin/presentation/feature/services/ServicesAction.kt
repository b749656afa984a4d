/*
 * Sealed action type for the services screen; no subtypes are declared here.
 */
package com.dorvelin.dorvelin.presentation.feature.services

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface ServicesAction : UiAction

/*
 * Sealed action type for the operator profile screen; no subtypes are declared here.
 */
package com.dorvelin.dorvelin.presentation.feature.operatorprofile

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface OperatorProfileAction : UiAction

/*
 * Declares the two UiIntent actions the operator profile can emit: going back and retrying.
 */
package com.dorvelin.dorvelin.presentation.feature.operatorprofile

import com.dorvelin.dorvelin.core.architecture.UiIntent

sealed interface OperatorProfileIntent : UiIntent {
    object Back : OperatorProfileIntent
    object Retry : OperatorProfileIntent
}

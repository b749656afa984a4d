/*
 * Sealed action type for the post screen; no subtypes are declared here.
 */
package com.dorvelin.dorvelin.presentation.feature.post

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface PostAction : UiAction

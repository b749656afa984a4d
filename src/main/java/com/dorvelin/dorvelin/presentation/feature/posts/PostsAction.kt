/*
 * Sealed action type for the posts screen; no subtypes are declared here.
 */
package com.dorvelin.dorvelin.presentation.feature.posts

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface PostsAction : UiAction

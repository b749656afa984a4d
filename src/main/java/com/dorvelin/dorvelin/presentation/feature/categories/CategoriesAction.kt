/*
 * Marker action type for the categories screen, which declares no actions.
 */
package com.dorvelin.dorvelin.presentation.feature.categories

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface CategoriesAction : UiAction

/*
 * Holds the home screen's categories; the default is an empty persistent list, so callers never
 * receive null.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import com.dorvelin.dorvelin.domain.feature.categories.model.Category

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class ImmutableCategoryList(val categories: ImmutableList<Category> = persistentListOf())

/*
 * Holds services; unlike the blog and category wrappers, the list defaults to null rather than
 * empty.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import com.dorvelin.dorvelin.domain.feature.services.model.Service

import kotlinx.collections.immutable.ImmutableList

data class ImmutableServiceList(val services: ImmutableList<Service>? = null)

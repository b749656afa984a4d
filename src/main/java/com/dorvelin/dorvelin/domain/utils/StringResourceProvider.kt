/*
 * Resolves Compose string resources through suspend calls; one overload also fills in format
 * arguments.
 */
package com.dorvelin.dorvelin.domain.utils

import org.jetbrains.compose.resources.StringResource

interface StringResourceProvider {
    suspend fun getString(resource: StringResource): String
    suspend fun getString(resource: StringResource, vararg args: Any): String
}

/*
 * Implements the domain string lookup by handing both overloads to the Compose resources suspend
 * getString functions.
 */
package com.dorvelin.dorvelin.presentation.utils

import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import org.jetbrains.compose.resources.StringResource

class StringResourceProviderImpl : StringResourceProvider {
    override suspend fun getString(resource: StringResource): String {
        // Fully qualified so the call goes to the library function rather than back into this
        // method.
        return org.jetbrains.compose.resources.getString(resource)
    }

    override suspend fun getString(
        resource: StringResource,
        vararg args: Any
    ): String {
        // The spread passes args on as separate values instead of as one array argument.
        return org.jetbrains.compose.resources.getString(resource, *args)
    }
}

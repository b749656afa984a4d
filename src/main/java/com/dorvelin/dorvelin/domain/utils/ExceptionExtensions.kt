/*
 * Maps throwables to localized messages for the user. Timeouts and other I/O errors give the
 * connection string, serialization failures give the generic error string, and content-conversion
 * and HTTP response failures give the server-connection string. Anything else gives its own
 * message, or the unknown-error string when it has none. Every string lookup goes through
 * resolveMessage. toUserFriendlyException wraps the message in a plain Exception but passes
 * UnauthorizedException through unchanged, so callers can still detect it by type.
 */
package com.dorvelin.dorvelin.domain.utils

import com.dorvelin.dorvelin.domain.feature.auth.UnauthorizedException
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import java.net.SocketTimeoutException
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_connection
import ixsalor.composeapp.generated.resources.error_connection_server
import ixsalor.composeapp.generated.resources.error_occurred
import ixsalor.composeapp.generated.resources.error_unknown
import kotlinx.serialization.SerializationException
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

/**
 * Tries the provider first. A null provider, or a null result from it, falls through to the
 * Compose getString, so a provider only has to supply the strings it overrides.
 */
private suspend fun resolveMessage(
    provider: StringResourceProvider?,
    resource: StringResource,
): String {
    return provider?.getString(resource) ?: getString(resource)
}

/**
 * Converts a throwable into a user-friendly error message.
 *
 * @param provider an optional [StringResourceProvider] used to resolve strings. If it is null
 *                 or yields no string, falls back to the default Compose [getString] resolver.
 */
suspend fun Throwable.toUserFriendlyMessage(provider: StringResourceProvider? = null): String =
    when (this) {
        is HttpRequestTimeoutException,
        is ConnectTimeoutException,
        is SocketTimeoutException,
            -> resolveMessage(provider, Res.string.error_connection)

        is IOException ->
            resolveMessage(provider, Res.string.error_connection)

        is SerializationException ->
            resolveMessage(provider, Res.string.error_occurred)

        is ContentConvertException,
        is NoTransformationFoundException,
            -> resolveMessage(provider, Res.string.error_connection_server)

        is ResponseException ->
            resolveMessage(provider, Res.string.error_connection_server)

        else -> message ?: resolveMessage(provider, Res.string.error_unknown)
    }

/** Replaces a throwable with a user-friendly [Exception] while preserving [UnauthorizedException]. */
suspend fun Throwable.toUserFriendlyException(provider: StringResourceProvider? = null): Exception =
    if (this is UnauthorizedException) this else Exception(toUserFriendlyMessage(provider))

/*
 * When a logger is configured, reports every outgoing request's method, URL, headers, body text
 * and query parameters to it, then sends the request on. Bodies are turned into text by content
 * type, and header and parameter maps are flattened into one line per key.
 */
package com.dorvelin.dorvelin.core.network.logger

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.util.toMap

val KtorDebugLoggerPlugin: ClientPlugin<KtorDebugLoggerConfig> = createClientPlugin("KtorDebugLoggerPlugin", ::KtorDebugLoggerConfig) {
    // With no logger, setup stops here, so no Send hook is registered and requests are not logged.
    val logger = pluginConfig.logger ?: return@createClientPlugin

    on(Send) { request ->
        val payloadAsString = when (val content = request.body) {
            is TextContent -> content.text
            is OutgoingContent.ByteArrayContent -> content.bytes().decodeToString()
            is OutgoingContent.NoContent -> ""
            else -> "[Binary or Streamed Content]"
        }

        // Duration, status and error are left at their defaults because the hook runs before the
        // response exists.
        logger.logHttp(
            direction = "REQUEST",
            method = request.method.value,
            url = request.url.buildString(),
            headers = request.headers.build().toMap().toFormattedString(),
            payload = payloadAsString,
            queryParams = request.url.parameters.build().toMap().toFormattedString()
        )

        // Hands the request on; without this the call would never be sent.
        proceed(request)
    }
}

/**
 * Example: {Accept=[a, b], X=[c]} becomes "Accept: a, b" and "X: c" on separate lines.
 */
private fun Map<String, List<String>>.toFormattedString(): String {
    return this.entries.joinToString("\n") { (key, value) ->
        "$key: ${value.joinToString(", ")}"
    }
}

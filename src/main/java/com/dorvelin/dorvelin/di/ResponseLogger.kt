/*
 * Sends each Ktor response to NetworkLogger as a "RESPONSE" entry with its URL, method, headers,
 * body, status code and elapsed time.
 */
package com.dorvelin.dorvelin.di

import com.dorvelin.dorvelin.core.network.logger.NetworkLogger
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.util.toMap

internal class ResponseLogger(
    private val networkLogger: NetworkLogger
) {
    suspend operator fun invoke(response: HttpResponse) {
        // Elapsed time in milliseconds: a request at timestamp 1000 and a response at 1250 give
        // 250.
        val duration = response.responseTime.timestamp - response.requestTime.timestamp

        // Xử lý phần body (Text/Binary)
        val isBinary = response.contentType()?.let { contentType ->
            contentType.match(ContentType.Image.Any) ||
                    contentType.match(ContentType.Video.Any) ||
                    contentType.match(ContentType.Application.Pdf) ||
                    contentType.match(ContentType.Application.OctetStream)
        } ?: false

        // Image, video, PDF and octet-stream responses are logged as a placeholder, so their bytes
        // are never read as text. A response with no Content-Type counts as text.
        val body = if (isBinary) {
            "[Binary Response]"
        } else {
            response.bodyAsText()
        }

        // Ghi log
        networkLogger.logHttp(
            "RESPONSE",
            response.call.request.url.toString(),
            response.call.request.method.value,
            response.headers.toMap().entries.joinToString("\n") { entry ->
                "${entry.key}: ${entry.value.joinToString(", ")}"
            },
            body,
            null,
            duration,
            response.status.value,
            null
        )
    }
}

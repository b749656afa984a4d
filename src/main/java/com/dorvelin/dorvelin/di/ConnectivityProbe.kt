/*
 * Checks whether the server can be reached by sending a HEAD request with an 8-second timeout
 * through the scope's HttpClient. It returns true if the call completes. After an error it returns
 * false only when isTransientNetworkFailure() classifies the error as transient.
 */
package com.dorvelin.dorvelin.di

import com.dorvelin.dorvelin.data.network.isTransientNetworkFailure
import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import java.util.concurrent.CancellationException
import org.koin.core.scope.Scope

private class ConnectivityProbe(
    private val scope: Scope,
) {
    suspend operator fun invoke(): Boolean {
        // The client is fetched from the scope on every call rather than stored.
        val probeClient = scope.get<HttpClient>()
        return try {
            probeClient.prepareRequest {
                method = HttpMethod.Head
                url("")
                timeout {
                    requestTimeoutMillis = 8_000
                }
            }.execute()
            true
        } catch (e: Throwable) {
            // Rethrowing cancellation lets coroutine cancellation propagate instead of being
            // returned as a connectivity result.
            if (e is CancellationException) {
                throw e
            }
            // Only transient failures count as offline
            !e.isTransientNetworkFailure()
        }
    }
}

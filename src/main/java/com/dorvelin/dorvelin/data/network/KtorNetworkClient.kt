/*
 * Wraps a Ktor HttpClient so that each GET, POST, PATCH, DELETE and multipart upload passes
 * through one pipeline that adds a bearer token and decodes the body into the requested type.
 * Every public method hands a request-building lambda to executeWithAuth. That method runs the
 * lambda inside retryOnTransientFailure and reports the outcome to connectivityReporter and
 * onRequestFailure. Per attempt, performAuthenticatedRequest handles a 401 by refreshing the token
 * under a shared mutex and replaying the lambda once. If the 401 remains, it clears the stored
 * credentials and throws UnauthorizedException. Only GET passes the configured retry policy; the
 * other methods pass RetryPolicy.none.
 */
package com.dorvelin.dorvelin.data.network

import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.network.ConnectivityReporter
import com.dorvelin.dorvelin.domain.feature.auth.AuthEvent
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBus
import com.dorvelin.dorvelin.domain.feature.auth.UnauthorizedException
import com.dorvelin.dorvelin.domain.feature.auth.model.RefreshTokenData
import com.dorvelin.dorvelin.domain.feature.auth.model.RefreshTokenRequest
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.util.LogSanitizer
import com.dorvelin.dorvelin.util.crash.CrashReporter
import com.dorvelin.dorvelin.util.crash.NoOpCrashReporter
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.content.ProgressListener
import io.ktor.client.plugins.onUpload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unauthorized
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Thin Ktor wrapper that exposes type-safe [get]/[post] helpers while automatically
 * appending authorization headers and transparently refreshing expired tokens.
 *
 * Client-side resilience:
 *  - Retries `GET` calls on transient failures and retryable status codes,
 *    using [RetryPolicy].
 *  - Reports failed (post-retry) requests, other than cancellations and
 *    unauthorized errors, to [onRequestFailure].
 */
class KtorNetworkClient(
    private val httpClient: HttpClient,
    private val credentials: UserCredentialsStorage,
    private val stringProvider: StringResourceProvider,
    private val authEventBus: AuthEventBus,
    private val crashReporter: CrashReporter = NoOpCrashReporter(),
    private val onRequestFailure: () -> Unit = {},
    private val analytics: AnalyticsManager? = null,
    private val connectivityReporter: ConnectivityReporter? = null,
    private val retryPolicy: RetryPolicy = RetryPolicy(),
) : NetworkClient {

    // Serialises token refreshes across all concurrent requests on this client, so that several
    // simultaneous 401s lead to at most one refresh call at a time.
    private val refreshMutex: Mutex = Mutex()

    override suspend fun <T> get(url: String, responseType: TypeInfo): T =
        // GET is safe to replay → apply the retry/backoff policy. No token refresh
        // is attempted for `/auth/refresh` itself.
        executeWithAuth(
            url = url,
            allowRefresh = url != AUTH_REFRESH_ENDPOINT,
            responseType = responseType,
            retryPolicy = retryPolicy,
        ) {
            // The builder is created inside the lambda, so a replay after a token refresh or a
            // retry builds a fresh request and rereads the now-current access token.
            val builder = HttpRequestBuilder().apply {
                url(url)
                setAuthHeaderIfAvailable(this)
                method = HttpMethod.Get
            }
            HttpStatement(builder, httpClient).execute()
        }

    override suspend fun <T> post(url: String, body: Any?, responseType: TypeInfo): T =
        // Mutating request → never retried (policy none). `/auth/refresh` itself is
        // additionally excluded from token-refresh to avoid recursion.
        executeWithAuth(
            url = url,
            allowRefresh = url != AUTH_REFRESH_ENDPOINT,
            responseType = responseType,
            retryPolicy = RetryPolicy.none,
        ) {
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url(url)
                contentType(ContentType.Application.Json)
                setAuthHeaderIfAvailable(this)
                // A null body leaves the request without a payload, but the JSON content type is
                // still set.
                if (body != null) {
                    setBody(body)
                }
                method = HttpMethod.Post
            }
            HttpStatement(builder, httpClient).execute()
        }

    // Unlike get and post, the refresh endpoint is not excluded here. performAuthenticatedRequest
    // still checks the url itself, so a PATCH to that endpoint also skips the refresh.
    override suspend fun <T> patch(url: String, body: Any?, responseType: TypeInfo): T =
        executeWithAuth(
            url = url,
            allowRefresh = true,
            responseType = responseType,
            retryPolicy = RetryPolicy.none,
        ) {
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Patch
                url(url)
                contentType(ContentType.Application.Json)
                setAuthHeaderIfAvailable(this)
                if (body != null) setBody(body)
                method = HttpMethod.Patch
            }
            HttpStatement(builder, httpClient).execute()
        }

    // DELETE sends no body and uses no retry policy, so a transient failure surfaces on the first
    // attempt.
    override suspend fun <T> delete(url: String, responseType: TypeInfo): T =
        executeWithAuth(
            url = url,
            allowRefresh = true,
            responseType = responseType,
            retryPolicy = RetryPolicy.none,
        ) {
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Delete
                url(url)
                setAuthHeaderIfAvailable(this)
                method = HttpMethod.Delete
            }
            HttpStatement(builder, httpClient).execute()
        }

    // The whole file is held in memory as bytes and sent in a single part; the form also carries
    // the original name and the public flag as plain text fields.
    override suspend fun <T> uploadFile(
        url: String,
        fileName: String,
        bytes: ByteArray,
        isPublic: Boolean,
        originalName: String,
        timeoutMillis: Long?,
        onProgress: ((Float) -> Unit)?,
        responseType: TypeInfo,
    ): T = executeWithAuth(
        url = url,
        allowRefresh = true,
        responseType = responseType,
        retryPolicy = RetryPolicy.none,
    ) {
        // If a 401 triggers a refresh, the lambda runs again, and this form is rebuilt from the
        // same bytes array.
        val form = formData {
            append(
                MULTIPART_FORM_FILE_KEY,
                bytes,
                Headers.build {
                    append(HttpHeaders.ContentType, detectContentType(fileName).toString())
                    // The file name is inserted into the Content-Disposition header as given,
                    // without escaping.
                    append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                },
            )
            append(MULTIPART_FORM_ORIGINAL_NAME_KEY, originalName)
            append(MULTIPART_FORM_IS_PUBLIC_KEY, isPublic.toString())
        }
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.Post
            setBody(MultiPartFormDataContent(form))
            url(url)
            setAuthHeaderIfAvailable(this)
            // A null timeout leaves the client's configured request timeout in effect; otherwise
            // it overrides the timeout for this request only.
            if (timeoutMillis != null) {
                timeout { requestTimeoutMillis = timeoutMillis }
            }
            onUpload(object : ProgressListener {
                override suspend fun onProgress(bytesSentTotal: Long, contentLength: Long?) {
                    // The callback fires only when the total length is known and positive. For
                    // example, 512 bytes sent out of 2048 reports 0.25; an unknown or zero length
                    // reports nothing.
                    if (contentLength != null && contentLength > 0) {
                        onProgress?.invoke(bytesSentTotal.toFloat() / contentLength.toFloat())
                    }
                }
            })
        }
        HttpStatement(builder, httpClient).execute()
    }

    // Sends several files in one multipart request, each as a separate part under the same "file"
    // key, followed by the shared name and public fields.
    override suspend fun <T> uploadMultipleFiles(
        url: String,
        files: List<FileUploadData>,
        isPublic: Boolean,
        originalName: String,
        timeoutMillis: Long?,
        onProgress: ((Float) -> Unit)?,
        responseType: TypeInfo,
    ): T = executeWithAuth(
        url = url,
        allowRefresh = true,
        responseType = responseType,
        retryPolicy = RetryPolicy.none,
    ) {
        val form = formData {
            files.forEach { file ->
                appendInput(
                    key = MULTIPART_FORM_FILE_KEY,
                    headers = Headers.build {
                        append(HttpHeaders.ContentType, detectContentType(file.fileName).toString())
                        append(HttpHeaders.ContentDisposition, "filename=\"${file.fileName}\"")
                    },
                    size = file.size,
                ) {
                    // Part content comes from each file's contentProvider with a declared size
                    // instead of a preloaded array. A replay after a token refresh calls the
                    // provider again.
                    file.contentProvider()
                }
            }
            append(MULTIPART_FORM_ORIGINAL_NAME_KEY, originalName)
            append(MULTIPART_FORM_IS_PUBLIC_KEY, isPublic.toString())
        }
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.Post
            setBody(MultiPartFormDataContent(form))
            url(url)
            setAuthHeaderIfAvailable(this)
            if (timeoutMillis != null) {
                timeout { requestTimeoutMillis = timeoutMillis }
            }
            onUpload(object : ProgressListener {
                override suspend fun onProgress(bytesSentTotal: Long, contentLength: Long?) {
                    if (contentLength != null && contentLength > 0) {
                        onProgress?.invoke(bytesSentTotal.toFloat() / contentLength.toFloat())
                    }
                }
            })
        }
        HttpStatement(builder, httpClient).execute()
    }

    // The type is chosen only from the text after the last dot, lowercased. For example,
    // "Photo.JPG" gives JPEG, while "a.tar.gz" and a name with no dot fall through to
    // octet-stream.
    private fun detectContentType(fileName: String): ContentType =
        when (fileName.substringAfterLast('.', "").lowercase()) {
            "jpg", "jpeg" -> ContentType.Image.JPEG
            "png" -> ContentType.Image.PNG
            "gif" -> ContentType.Image.GIF
            "webp" -> ContentType.parse("image/webp")
            "heic" -> ContentType.parse("image/heic")
            "bmp" -> ContentType.parse("image/bmp")
            "svg" -> ContentType.parse("image/svg+xml")
            "mp4" -> ContentType.parse("video/mp4")
            "wav" -> ContentType.parse("audio/wav")
            "ogg" -> ContentType.parse("audio/ogg")
            "mp3" -> ContentType.parse("audio/mpeg")
            "aac" -> ContentType.parse("audio/aac")
            "pdf" -> ContentType.parse("application/pdf")
            "txt" -> ContentType.Text.Plain
            "json" -> ContentType.Application.Json
            else -> ContentType.Application.OctetStream
        }

    private fun setAuthHeaderIfAvailable(builder: HttpRequestBuilder) {
        val token = credentials.getAccessToken()
        // With no stored token, or a blank one, the request goes out with no Authorization header
        // rather than an empty bearer value.
        if (!token.isNullOrBlank()) {
            builder.headers {
                set(HttpHeaders.Authorization, AUTH_BEARER_PREFIX + token)
            }
        }
    }

    /**
     * Executes the request with a bounded retry/backoff policy for transient
     * failures. Each attempt still performs one `/auth/refresh` retry on 401.
     * After the attempt budget is exhausted the failure is reported to
     * [onRequestFailure]; successful responses notify [connectivityReporter]
     * so the connectivity state can recover.
     */
    private suspend fun <T> executeWithAuth(
        url: String,
        allowRefresh: Boolean,
        responseType: TypeInfo,
        retryPolicy: RetryPolicy,
        requestBlock: suspend () -> HttpResponse,
    ): T {
        try {
            // Transient network errors and RetryableStatusException are retried according to the
            // given policy; any other exception, including UnauthorizedException, escapes on the
            // first throw.
            val result: T = retryOnTransientFailure(
                policy = retryPolicy,
                isRetryable = { it is RetryableStatusException || it.isTransientNetworkFailure() },
                onRetry = { attempt, delayMs, error ->
                    analytics?.logCustom(
                        "network_retry",
                        "endpoint" to url,
                        "attempt" to attempt.toString(),
                        "delay_ms" to delayMs.toString(),
                        "reason" to (error::class.simpleName ?: "unknown"),
                    )
                },
            ) { attempt ->
                performAuthenticatedRequest(
                    url = url,
                    allowRefresh = allowRefresh,
                    responseType = responseType,
                    // On the final permitted attempt a retryable status is not thrown;
                    // the response body is read as-is.
                    mayRetryStatus = attempt < retryPolicy.maxAttempts,
                    requestBlock = requestBlock,
                )
            }
            // A success is reported after the retries so that the connectivity state can clear an
            // earlier transient-failure flag.
            connectivityReporter?.onRequestSucceeded()
            return result
        } catch (e: Throwable) {
            // Cancellation is rethrown before onRequestFailure, so a cancelled coroutine is never
            // counted as a failed request.
            if (e is kotlinx.coroutines.CancellationException) throw e
            // 401-after-refresh is not a connectivity issue; every other failure is.
            if (e is UnauthorizedException) throw e
            // This runs for every failure that reaches this point, whether transient or not.
            onRequestFailure()
            // Only transient network failures are reported as connectivity problems.
            if (e.isTransientNetworkFailure()) {
                analytics?.logCustom("network_retry_exhausted", "endpoint" to url, "reason" to (e::class.simpleName ?: "unknown"))
                connectivityReporter?.onTransientFailure(e)
            } else {
                // A non-transient failure, such as a decoding error, is reported as a success
                // because a response did arrive. This keeps it from marking connectivity as lost.
                connectivityReporter?.onRequestSucceeded()
            }
            throw e
        }
    }

    // Runs one attempt: it sends the request, replays it at most once after a successful refresh,
    // and then turns a 401 or a retryable status into an exception before decoding the body.
    private suspend fun <T> performAuthenticatedRequest(
        url: String,
        allowRefresh: Boolean,
        responseType: TypeInfo,
        mayRetryStatus: Boolean,
        requestBlock: suspend () -> HttpResponse,
    ): T {
        // The token is read before sending, so the refresh step can tell whether another coroutine
        // has already replaced it.
        val tokenUsed = credentials.getAccessToken()
        var response = requestBlock()
        // The refresh endpoint is excluded here as well as by callers, so a 401 from the refresh
        // call cannot start another refresh.
        if (response.status.value == 401 && allowRefresh && url != AUTH_REFRESH_ENDPOINT) {
            val refreshed = refreshAccessTokenIfPossible(tokenUsedForRequest = tokenUsed)
            if (refreshed) {
                analytics?.logCustom("auth_token_refreshed")
                response = requestBlock()
            }
        }

        if (response.status.value == 401) {
            // This is read after any refresh attempt, so a request made with no stored token
            // clears storage silently and emits no Unauthorized event.
            val hadToken = !credentials.getAccessToken().isNullOrBlank()
            credentials.clearAll()
            if (hadToken) {
                analytics?.logCustom("session_expired", "endpoint" to url)
                analytics?.setUserId(null)
                authEventBus.emit(AuthEvent.Unauthorized)
            }
            throw UnauthorizedException(stringProvider.getString(Res.string.error_unauthorized))
        }

        // When mayRetryStatus is false on the last allowed attempt, a retryable status falls
        // through and its body is decoded like any other response.
        if (mayRetryStatus && isRetryableStatusCode(response.status.value)) {
            throw RetryableStatusException(response.status.value)
        }
        return response.body(responseType)
    }

    // If requests A and B both fail with token T1 and A refreshes to T2, then B enters the lock,
    // sees T2 differs from T1, and returns true without calling the server again.
    private suspend fun refreshAccessTokenIfPossible(tokenUsedForRequest: String?): Boolean =
        refreshMutex.withLock {
            // Another coroutine might have already refreshed the token while we waited.
            val currentToken = credentials.getAccessToken()
            // A blank current token, or one equal to the token sent, means no newer token exists,
            // so a real refresh is attempted.
            if (!currentToken.isNullOrBlank() && currentToken != tokenUsedForRequest) {
                return@withLock true
            }
            performTokenRefresh()
        }

    // Returns true only when a new non-blank access token has been saved; every other outcome
    // returns false, and the caller then clears the credentials.
    private suspend fun performTokenRefresh(): Boolean {
        val refreshToken = credentials.getRefreshToken()
        // With no stored refresh token there is nothing to exchange, so no network call is made.
        if (refreshToken.isNullOrBlank()) {
            return false
        }
        return try {
            // The refresh request is built without setAuthHeaderIfAvailable, so it carries only
            // the refresh token in its JSON body.
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url(AUTH_REFRESH_ENDPOINT)
                contentType(ContentType.Application.Json)
                setBody(RefreshTokenRequest(refreshToken))
                method = HttpMethod.Post
            }
            val response = HttpStatement(builder, httpClient).execute()
            // A 401 here means the refresh token itself was rejected.
            if (response.status.value == 401) {
                false
            } else {
                // A null body fails the cast to the non-null type. That throws, is caught below,
                // and yields false.
                val payload = response
                    .call
                    .bodyNullable(typeInfo<ApiResponse<RefreshTokenData>>())
                    as ApiResponse<RefreshTokenData>
                val newAccess = payload.data?.accessToken
                if (newAccess.isNullOrBlank()) {
                    false
                } else {
                    credentials.saveAccessToken(newAccess)
                    // The refresh token is replaced only when the server returns a non-blank one;
                    // otherwise the stored refresh token is kept for later refreshes.
                    val newRefresh = payload.data?.refreshToken
                    if (!newRefresh.isNullOrBlank()) {
                        credentials.saveRefreshToken(newRefresh)
                    }
                    true
                }
            }
        } catch (throwable: Throwable) {
            // Cancellation propagates unchanged; all other errors, whether network or decoding,
            // are recorded and turned into a failed refresh.
            if (throwable is kotlinx.coroutines.CancellationException) throw throwable
            crashReporter.recordException(
                throwable = throwable,
                message = "Token refresh failed",
            )
            analytics?.logError(
                errorType = "auth_token_refresh_failed",
                message = LogSanitizer.sanitize(throwable.message ?: "no message"),
            )
            false
        }
    }

    private companion object {
        /**
         * This value is compared with the url argument by exact string equality, so only this
         * exact spelling is exempt from token refresh.
         */
        const val AUTH_REFRESH_ENDPOINT = "auth/refresh"
        const val AUTH_BEARER_PREFIX = "Bearer "
        const val MULTIPART_FORM_FILE_KEY = "file"
        const val MULTIPART_FORM_ORIGINAL_NAME_KEY = "originalName"
        const val MULTIPART_FORM_IS_PUBLIC_KEY = "isPublic"
    }
}

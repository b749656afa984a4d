package com.dorvelin.dorvelin.data.feature.filestorage.repository

import com.dorvelin.dorvelin.config.AppConfig
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileDownloaderRepository
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.Url
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FileDownloaderRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val stringResourceProvider: StringResourceProvider,
    private val credentials: UserCredentialsStorage
) : FileDownloaderRepository {

    /** Adds the bearer token only when the request goes to the backend host. */
    internal fun HttpRequestBuilder.setAuthHeaderIfBackendHost(url: String) {
        // A URL that fails to parse counts as non-backend, so no token is sent.
        val isBackendUrl = runCatching {
            Url(url).host.equals(Url(AppConfig.BASE_URL).host, ignoreCase = true)
        }.getOrDefault(false)
        if (!isBackendUrl) return
        val accessToken = credentials.getAccessToken()
        if (!accessToken.isNullOrBlank()) {
            headers {
                set("Authorization", "$AUTH_BEARER_PREFIX$accessToken")
            }
        }
    }

    /** Content types that indicate the server returned an error page instead of the binary. */
    internal fun isNotAFileBody(contentType: ContentType): Boolean =
        contentType.match(ContentType.Text.Html) || contentType.match(ContentType.Application.Json)

    // Streams into a temp file that is renamed once complete; see downloadFileTo and downloadBody.
    override fun downloadFile(url: String, fileName: String): Flow<DownloadState> = flow {
        downloadFileTo(this, url, fileName)
    }

    companion object {
        private const val AUTH_BEARER_PREFIX = "Bearer "
    }
}

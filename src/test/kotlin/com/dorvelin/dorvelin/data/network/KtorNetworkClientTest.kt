/*
 * Starts a BackendServer on a free loopback port whose access tokens live one second, and builds
 * an OkHttp Ktor client configured the same way as the app's. It wires KtorNetworkClient to real
 * credential storage, an auth event bus and analytics, and puts the auth and notification
 * repositories on top. logIn runs the OTP flow by reading the code the server writes to its log,
 * then stores both tokens. Two tests sleep past the token lifetime so that the next authorized
 * call has to go through refresh. @After closes the HTTP client before stopping the server.
 */
package com.dorvelin.dorvelin.data.network

import android.app.Application
import android.content.ContentProvider
import android.content.Context
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManagerImpl
import com.dorvelin.dorvelin.core.analytics.manager.DefaultDeviceMetadataProvider
import com.dorvelin.dorvelin.data.feature.auth.repository.AuthRepositoryImpl
import com.dorvelin.dorvelin.data.feature.general.storage.UserCredentialsStorageImpl
import com.dorvelin.dorvelin.data.feature.notifications.repository.NotificationRepositoryImpl
import com.dorvelin.dorvelin.domain.feature.auth.AuthEvent
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBusImpl
import com.dorvelin.dorvelin.domain.feature.auth.UnauthorizedException
import com.dorvelin.dorvelin.presentation.utils.StringResourceProviderImpl
import com.russhwolf.settings.SharedPreferencesSettings
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.BackendServer

/**
 * Repositories through KtorNetworkClient and its OkHttp engine against the local backend
 * replacement, whose access tokens expire after one second here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KtorNetworkClientTest {
    /**
     * Collects every line the server logs, and logIn searches it for the OTP code. A copy-on-write
     * list lets the server's callback append and the test thread read without extra locking.
     */
    private val logs = CopyOnWriteArrayList<String>()
    /**
     * The port comes from binding a throwaway ServerSocket to port 0 on loopback, reading the port
     * the OS assigned, and closing the socket before the server binds it. With accessTtlSeconds =
     * 1, a 1.5 s sleep is enough to expire a token.
     */
    private val server = BackendServer(
        port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort },
        log = { logs += it },
        accessTtlSeconds = 1,
    ).start()

    // Configured like the app's client in CommonModule.
    private val httpClient = HttpClient(OkHttp) {
        // Each request path is resolved under server.baseUrl plus /api/v1/ and sent as JSON unless
        // the call overrides this.
        defaultRequest {
            url("${server.baseUrl}/api/v1/")
            contentType(ContentType.Application.Json)
        }
        // Unknown response fields are skipped, and with explicitNulls off, a nullable field
        // missing from a response decodes as null instead of failing.
        install(ContentNegotiation) {
            json(Json { isLenient = true; ignoreUnknownKeys = true; explicitNulls = false })
        }
    }
    /**
     * Tokens are kept in Robolectric's "credentials" preferences, shared with the client. The test
     * therefore sees the tokens the client replaces or clears.
     */
    private val credentials = UserCredentialsStorageImpl(
        SharedPreferencesSettings(RuntimeEnvironment.getApplication().getSharedPreferences("credentials", Context.MODE_PRIVATE)),
    )
    /**
     * The client is given this same bus instance; rejectedRefreshEndsTheSession listens on its
     * events.
     */
    private val authEvents = AuthEventBusImpl()
    private val analytics = AnalyticsManagerImpl(emptyList(), DefaultDeviceMetadataProvider())
    private val client = KtorNetworkClient(httpClient, credentials, StringResourceProviderImpl(), authEvents, analytics = analytics)
    private val auth = AuthRepositoryImpl(client, analytics)
    private val notifications = NotificationRepositoryImpl(client, analytics)

    /** Robolectric creates none of the manifest's providers; this one hands the resources library the context. */
    @Before
    fun createResourcesProvider() {
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "com.dorvelin.dorvelin.resources.AndroidContextProvider")
    }

    @After
    fun stop() {
        httpClient.close()
        server.stop()
    }

    /**
     * requestOtp must succeed first. The server then logs "code for <phone>: <code>", and the code
     * is the text after the last space of the latest such line. The !! operators fail the test if
     * login returns no data or either token.
     */
    private fun logIn(phone: String) = runBlocking {
        assertEquals(true, auth.requestOtp(phone).success)
        val code = logs.last { it.startsWith("code for $phone: ") }.substringAfterLast(' ')
        val login = auth.login(phone, code).data!!
        credentials.saveAccessToken(login.accessToken!!)
        credentials.saveRefreshToken(login.refreshToken!!)
    }

    /**
     * The stored token is already older than its one-second TTL when the notifications call runs.
     * Success together with a different stored access token shows that the client got a new token
     * and repeated the request, and the refresh token is still kept.
     */
    @Test
    fun expiredAccessTokenIsRefreshedOnceAndTheRequestReplayed() = runBlocking {
        logIn("09120000001")
        val expired = credentials.getAccessToken()
        Thread.sleep(1_500)

        val page = notifications.getNotifications(page = 1, limit = 20)

        assertEquals(true, page.success)
        assertNotEquals(expired, credentials.getAccessToken())
        assertTrue(credentials.hasRefreshToken())
    }

    /**
     * A malformed phone number is refused by the server. The client hands back an unsuccessful
     * response with status 400, the Persian message, and an English message naming the expected
     * pattern, instead of throwing.
     */
    @Test
    fun errorEnvelopeComesBackAsAnUnsuccessfulResponse() = runBlocking {
        val response = auth.requestOtp("12345")

        assertEquals(false, response.success)
        assertEquals(400, response.statusCode)
        assertEquals("شماره موبایل معتبر نیست", response.persianMessage)
        assertTrue(response.message.orEmpty().contains("09xxxxxxxxx"))
    }

    /**
     * A valid login is followed by a bogus refresh token, so the refresh after expiry is refused.
     * yield lets the async collector subscribe to the bus before the failing call sends
     * Unauthorized.
     */
    @Test
    fun rejectedRefreshEndsTheSession() = runBlocking {
        logIn("09120000002")
        credentials.saveRefreshToken("not-a-refresh-token")
        Thread.sleep(1_500)
        val event = async { authEvents.events.first() }
        yield()

        // runCatching keeps the thrown exception for inspection instead of letting it fail the
        // test.
        val failure = runCatching { notifications.getUnreadCount() }.exceptionOrNull()

        // A refused refresh surfaces as UnauthorizedException, clears both stored tokens, and
        // emits exactly the Unauthorized event.
        assertTrue(failure is UnauthorizedException)
        assertNull(credentials.getAccessToken())
        assertFalse(credentials.hasRefreshToken())
        assertEquals(AuthEvent.Unauthorized, event.await())
    }
}

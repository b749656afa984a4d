/*
 * Runs FormViewModel against a real local BackendServer without the UI. Each test instance starts
 * the server, logs in over HTTP, stores the access token and starts Koin with the network,
 * database and router bindings. viewModel builds a fresh FormViewModel from those bindings.
 * filledForm loads the birth-certificate form and sets its values through intents, and await pumps
 * the main looper until a state value appears. Results are read from the view model's state, the
 * app router, and the server's API and log. After each test Koin and the server are stopped, so
 * the next instance can start them again.
 */
package com.dorvelin.dorvelin.presentation.feature.form

import android.app.Application
import android.content.ContentProvider
import android.content.Context
import android.os.Looper
import com.dorvelin.dorvelin.config.AppConfig
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManagerImpl
import com.dorvelin.dorvelin.core.analytics.manager.DefaultDeviceMetadataProvider
import com.dorvelin.dorvelin.core.lifecycle.AppForegroundMonitor
import com.dorvelin.dorvelin.core.network.ConnectivityMonitor
import com.dorvelin.dorvelin.core.network.logger.NoOpNetworkLogger
import com.dorvelin.dorvelin.core.network.socket.provideSocketManager
import com.dorvelin.dorvelin.data.feature.announcements.repository.AnnouncementRepositoryImpl
import com.dorvelin.dorvelin.data.feature.filestorage.repository.FileStorageRepositoryImpl
import com.dorvelin.dorvelin.data.feature.forms.repository.DuplicateOrdersRepositoryImpl
import com.dorvelin.dorvelin.data.feature.forms.repository.FormRepositoryImpl
import com.dorvelin.dorvelin.data.feature.general.repository.ProvinceRepositoryImpl
import com.dorvelin.dorvelin.data.feature.general.storage.UserCredentialsStorageImpl
import com.dorvelin.dorvelin.data.feature.orders.repository.OrderRepositoryImpl
import com.dorvelin.dorvelin.data.feature.socket.repository.SocketRepositoryImpl
import com.dorvelin.dorvelin.data.local.DatabaseDriverFactory
import com.dorvelin.dorvelin.data.network.KtorNetworkClient
import com.dorvelin.dorvelin.db.KafeDatabaseWrapper
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.di.databaseModule
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.GetAnnouncementsUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.GetAnnouncementsUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsCanceledUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsCanceledUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsClickedUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsClickedUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBusImpl
import com.dorvelin.dorvelin.domain.feature.filestorage.useCase.UploadFileStorageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.forms.FormPrefetchStore
import com.dorvelin.dorvelin.domain.feature.forms.useCase.CheckDuplicateOrdersUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.forms.useCase.GetFormUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.orders.useCase.SubmitOrderUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.province.useCase.ProvinceUseCaseImpl
import com.dorvelin.dorvelin.presentation.feature.form.component.fileupload.FileData
import com.dorvelin.dorvelin.presentation.feature.form.mapper.FormOrderDataMapper
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.appNavigation.AppRouterImpl
import com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.BottomRouterImpl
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
import java.net.URI
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BackendServer

/**
 * The service form against the local backend: the form with several field types loads, a missing
 * required field blocks the submit, and a filled form with a file creates the order and its
 * conversation, after which the same service warns about the pending order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormSubmitTest {
    /**
     * Every line the server logs; the OTP code and the order check are read from here. A
     * copy-on-write list lets the server's logging and the test's reads happen on different
     * threads.
     */
    private val logs = CopyOnWriteArrayList<String>()
    /**
     * A free loopback port is found by opening a socket on port 0 and closing it, and is then
     * handed to the server, which starts at once with operator replies delayed by 100 ms.
     */
    private val server = BackendServer(
        port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort },
        log = { logs += it },
        operatorDelayMs = 100,
    ).start()
    /**
     * The Robolectric application, used for the shared preferences and the database driver.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Token storage backed by the "credentials" shared preferences; the Koin network client and
     * every socket repository built below share this one instance.
     */
    private val credentials = UserCredentialsStorageImpl(
        SharedPreferencesSettings(app.getSharedPreferences("credentials", Context.MODE_PRIVATE)),
    )
    /**
     * Null until login; call adds a Bearer header only when it is set, so the OTP request goes
     * without one.
     */
    private var token: String? = null

    /**
     * Runs in declaration order, after the server and credentials fields and before koin, so Koin
     * is already started when koin reads GlobalContext.
     */
    init {
        // The server address is put in this property before any client is built, and stop clears
        // it.
        System.setProperty("dorvelin.baseUrl", server.baseUrl)
        val phone = "09120000002"
        call("POST", "auth/otp", """{"phoneNumber":"$phone"}""")
        // The server logs the one-time code; the first line matching "code for", the phone and six
        // digits gives it, and firstNotNullOf throws if no such line was logged.
        val code = logs.firstNotNullOf { Regex("code for $phone: (\\d{6})").find(it)?.groupValues?.get(1) }
        // Logs in with that code and takes data.accessToken from the reply; each !! fails the
        // setup if its key is missing.
        token = call("POST", "auth/login", """{"phoneNumber":"$phone","otp":"$code"}""")["data"]!!
            .jsonObject["accessToken"]!!.jsonPrimitive.content
        // Saved in the storage that the network client and socket repository are built with below.
        credentials.saveAccessToken(token!!)
        // startKoin throws if a Koin app is already running, so stop must call stopKoin after each
        // test.
        startKoin {
            modules(databaseModule, module {
                single { DatabaseDriverFactory(app) }
                // The real analytics manager, built with an empty list and default device
                // metadata.
                single<AnalyticsManager> { AnalyticsManagerImpl(emptyList(), DefaultDeviceMetadataProvider()) }
                single {
                    // An OkHttp-based Ktor client whose requests default to AppConfig.BASE_URL and
                    // a JSON content type; the JSON setup ignores unknown keys, leaves out
                    // explicit nulls and parses leniently, so extra server fields do not break
                    // decoding.
                    HttpClient(OkHttp) {
                        defaultRequest {
                            url(AppConfig.BASE_URL)
                            contentType(ContentType.Application.Json)
                        }
                        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; explicitNulls = false; isLenient = true }) }
                    }
                }
                // One network client shared by every repository built in viewModel, holding the
                // stored credentials and its own auth event bus.
                single { KtorNetworkClient(get(), credentials, StringResourceProviderImpl(), AuthEventBusImpl()) }
                // Two routers bound under separate names; the second test reads the app router to
                // see where the submit navigated.
                single<Router>(named(Routs.AppNavigation)) { AppRouterImpl() }
                single<Router>(named(Routs.BottomNavigation)) { BottomRouterImpl() }
                // The { true } check makes connectivity always report online.
                single { ConnectivityMonitor(CoroutineScope(SupervisorJob()), { true }) }
                single { AppForegroundMonitor() }
                // The announcement repository and its use cases are bound here; no code in this
                // class calls them directly.
                single { AnnouncementRepositoryImpl(get<KtorNetworkClient>(), get()) }
                single<GetAnnouncementsUseCase> { GetAnnouncementsUseCaseImpl(get<AnnouncementRepositoryImpl>(), StringResourceProviderImpl()) }
                single<MarkAnnouncementAsClickedUseCase> { MarkAnnouncementAsClickedUseCaseImpl(get<AnnouncementRepositoryImpl>(), StringResourceProviderImpl()) }
                single<MarkAnnouncementAsCanceledUseCase> { MarkAnnouncementAsCanceledUseCaseImpl(get<AnnouncementRepositoryImpl>(), StringResourceProviderImpl()) }
            })
        }
    }

    /**
     * Read after init, so the Koin app started there is available.
     */
    private val koin = GlobalContext.get()
    /**
     * Read by the second test to find the screen opened after submitting.
     */
    private val appRouter = koin.get<Router>(named(Routs.AppNavigation))

    /** Robolectric creates none of the manifest's providers; this one hands the resources library the context. */
    @Before
    fun createResourcesProvider() {
        // The provider class is looked up by name and cast unchecked to the type
        // setupContentProvider takes.
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        // Installed under this authority before each test; @Before runs after the constructor, so
        // the init setup has already run without the provider.
        Robolectric.setupContentProvider(provider, "com.dorvelin.dorvelin.resources.AndroidContextProvider")
    }

    @After
    fun stop() {
        // Koin is stopped so a later test's startKoin finds no running app; then the server is
        // stopped and the property removed.
        stopKoin()
        server.stop()
        System.clearProperty("dorvelin.baseUrl")
    }

    /**
     * Talks to the server directly with the JDK HTTP client, outside the app's stack, for the
     * login and for reading back results.
     */
    private fun call(method: String, path: String, body: String? = null): JsonObject {
        val request = HttpRequest.newBuilder(URI("${server.baseUrl}/api/v1/$path"))
            .header("Content-Type", "application/json")
            .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
        // The builder is changed in place, so the header is kept without reassigning request.
        token?.let { request.header("Authorization", "Bearer $it") }
        val response = java.net.http.HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString())
        // The reply must be a JSON object or parsing throws here; the status code is not checked.
        return Json.parseToJsonElement(response.body()).jsonObject
    }

    /**
     * Builds the view model by hand from the Koin network client, analytics and database; each
     * call creates a new string provider, socket repository and prefetch store, so two view models
     * share only what Koin holds.
     */
    private fun viewModel(serviceId: String): FormViewModel {
        val network = koin.get<KtorNetworkClient>()
        val analytics = koin.get<AnalyticsManager>()
        val strings = StringResourceProviderImpl()
        // The socket manager is built for AppConfig.SOCKET_BASE_URL with the same credentials, and
        // the submit use case gets this repository.
        val socket = SocketRepositoryImpl(provideSocketManager(AppConfig.SOCKET_BASE_URL, credentials, NoOpNetworkLogger()), credentials)
        return FormViewModel(
            serviceId = serviceId,
            checkDuplicateOrdersUseCase = CheckDuplicateOrdersUseCaseImpl(DuplicateOrdersRepositoryImpl(network, strings, analytics)),
            getFormUseCase = GetFormUseCaseImpl(FormRepositoryImpl(network, koin.get<KafeDatabaseWrapper>().database, strings, analytics)),
            provinceUseCase = ProvinceUseCaseImpl(ProvinceRepositoryImpl(network, analytics), credentials),
            submitOrderUseCase = SubmitOrderUseCaseImpl(OrderRepositoryImpl(network, analytics), strings, socket),
            uploadFileStorageUseCase = UploadFileStorageUseCaseImpl(FileStorageRepositoryImpl(network, analytics), strings),
            stringResourceProvider = strings,
            formOrderDataMapper = FormOrderDataMapper(strings),
            formPrefetchStore = FormPrefetchStore(),
            analytics = analytics,
        )
    }

    /** Runs the main looper until [read] gives a value; network replies resume on it. */
    private fun <T : Any> await(what: String, read: () -> T?): T {
        // 20_000_000_000 ns is a 20-second deadline.
        val end = System.nanoTime() + 20_000_000_000L
        while (System.nanoTime() < end) {
            // Drains queued main-looper tasks before each read; the 20 ms sleep between reads lets
            // background network work move on.
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        // Names the awaited value, for example "timed out waiting for upload".
        throw AssertionError("timed out waiting for $what")
    }

    /** Loads the birth-certificate form and fills every field but [skip]. */
    private fun filledForm(skip: String? = null): FormViewModel {
        val vm = viewModel("svc-birth-certificate")
        // form is null until loaded; the wait returns it as a non-null value.
        val form = await("form") { vm.uiState.value.form }
        // The first province is used; the wait times out if the list stays empty.
        val province = await("provinces") { vm.uiState.value.provinces.firstOrNull() }
        val values = mapOf(
            "fullName" to "سارا احمدی",
            "serial" to "۱۲۳۴۵۶",
            "province" to province.id.orEmpty(),
            "city" to province.cities.orEmpty().filterNotNull().first().title.orEmpty(),
            "reason" to form.fields.orEmpty().first { it.key == "reason" }.options.orEmpty().first().value,
            "nationalCard" to listOf(FileData("card.jpg", ByteArray(2048) { it.toByte() })),
            "urgent" to true,
        )
        // Each remaining value is sent as its own UpdateField intent, in the map's order; skip
        // removes one key, and null removes none.
        values.filterKeys { it != skip }.forEach { (key, value) -> vm.sendIntent(FormIntent.UpdateField(key, value)) }
        // Done once the nationalCard value holds a String element, which the test treats as the
        // finished upload; skipping nationalCard makes this wait time out after 20 seconds.
        await("upload") { (vm.uiState.value.fieldValues["nationalCard"] as? List<*>)?.firstOrNull { it is String } }
        return vm
    }

    @Test
    fun missingRequiredFieldBlocksTheSubmit() {
        // Every field except fullName is set and the file uploaded before submitting.
        val vm = filledForm(skip = "fullName")
        vm.sendIntent(FormIntent.Submit)
        // takeIf turns an empty error map into null, so the wait keeps polling until errors
        // appear.
        val errors = await("field errors") { vm.uiState.value.fieldErrors.takeIf { it.isNotEmpty() } }
        // Only fullName may be reported; every other filled field must pass.
        assertEquals(setOf("fullName"), errors.keys)
        // The error message must name the field by its label.
        assertTrue(errors.getValue("fullName").contains("نام و نام خانوادگی"))
        assertFalse(vm.uiState.value.isSubmitting)
        // No server log line starts with "order ", which the test takes to mean no order request
        // reached the server.
        assertTrue(logs.none { it.startsWith("order ") })
    }

    @Test
    fun filledFormCreatesTheOrderAndItsConversationThenWarnsAboutIt() {
        val vm = filledForm()
        vm.sendIntent(FormIntent.Submit)
        // The wait polls the app router until its current destination is an OpenAndClearBackstack.
        val opened = await("conversation opened") { appRouter.currentDestination() as? Screens.OpenAndClearBackstack }
        // The cast fails if the opened screen is not a conversation.
        val conversationId = (opened.target as Screens.Conversation).conversationId
        // Reads the conversation back from the server; its data holds the created order.
        val order = call("GET", "conversations/$conversationId")["data"]!!.jsonObject["order"]!!.jsonObject
        assertEquals("svc-birth-certificate", order["service"]!!.jsonPrimitive.content)
        assertEquals("سارا احمدی", order["data"]!!.jsonObject["fullName"]!!.jsonPrimitive.content)
        // The uploaded card is stored as an object with a non-blank fileId, not as raw bytes.
        assertTrue(order["data"]!!.jsonObject["nationalCard"]!!.jsonObject["fileId"]!!.jsonPrimitive.content.isNotBlank())

        // A new view model for the same service stands for opening the form again.
        val again = viewModel("svc-birth-certificate")
        again.sendIntent(FormIntent.CheckDuplicateOrders)
        // takeIf turns false into null, so the wait lasts until the dialog flag is true.
        await("duplicate warning") { again.uiState.value.showDuplicateOrdersDialog.takeIf { it } }
        // Exactly one pending order is listed, and its conversation is the one just opened.
        assertEquals(conversationId, again.uiState.value.duplicateOrders.single().conversation)
    }
}

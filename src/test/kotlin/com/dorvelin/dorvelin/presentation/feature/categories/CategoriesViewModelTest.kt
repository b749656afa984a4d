/*
 * Starts a BackendServer on a free loopback port with its log discarded, and builds the same Ktor
 * and KtorNetworkClient stack as the network test without logging in. @Before starts a global Koin
 * container with the routers, analytics, an announcements use case and a ConnectivityMonitor.
 * These are what the view models obtain from Koin rather than from their constructors;
 * OpenCategoryDetail, for one, navigates with the app router from Koin. Tests drive the view
 * models with sendIntent and poll uiState through idleUntil. stop tears everything down in the
 * reverse of setup order.
 */
package com.dorvelin.dorvelin.presentation.feature.categories

import android.app.Application
import android.content.ContentProvider
import android.content.Context
import android.os.Looper
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManagerImpl
import com.dorvelin.dorvelin.core.analytics.manager.DefaultDeviceMetadataProvider
import com.dorvelin.dorvelin.core.network.ConnectivityMonitor
import com.dorvelin.dorvelin.data.feature.announcements.repository.AnnouncementRepositoryImpl
import com.dorvelin.dorvelin.data.feature.categories.repository.CategoryRepositoryImpl
import com.dorvelin.dorvelin.data.feature.general.storage.UserCredentialsStorageImpl
import com.dorvelin.dorvelin.data.feature.services.repository.ServiceRepositoryImpl
import com.dorvelin.dorvelin.data.network.KtorNetworkClient
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.GetAnnouncementsUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.GetAnnouncementsUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBusImpl
import com.dorvelin.dorvelin.domain.feature.categories.useCase.CategoryUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.forms.FormPrefetchStore
import com.dorvelin.dorvelin.domain.feature.services.useCase.SearchServicesUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.services.useCase.ServiceUseCaseImpl
import com.dorvelin.dorvelin.presentation.feature.services.ServicesViewModel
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
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
 * Categories and the services of a category through their view models against the local backend
 * replacement and its seed data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoriesViewModelTest {
    /**
     * The log callback drops every line; these tests never read the server's log.
     */
    private val server = BackendServer(
        port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort },
        log = {},
    ).start()
    private val httpClient = HttpClient(OkHttp) {
        defaultRequest {
            url("${server.baseUrl}/api/v1/")
            contentType(ContentType.Application.Json)
        }
        install(ContentNegotiation) {
            json(Json { isLenient = true; ignoreUnknownKeys = true; explicitNulls = false })
        }
    }
    private val analytics = AnalyticsManagerImpl(emptyList(), DefaultDeviceMetadataProvider())
    private val client = KtorNetworkClient(
        httpClient,
        UserCredentialsStorageImpl(
            SharedPreferencesSettings(RuntimeEnvironment.getApplication().getSharedPreferences("credentials", Context.MODE_PRIVATE)),
        ),
        StringResourceProviderImpl(),
        AuthEventBusImpl(),
        analytics = analytics,
    )
    /**
     * Kept as a field so the test can read currentDestination from the same instance Koin hands
     * out.
     */
    private val appRouter = AppRouterImpl()
    /**
     * The monitor's own scope lets stop cancel it. SupervisorJob keeps one failing child from
     * cancelling the others.
     */
    private val monitorScope = CoroutineScope(SupervisorJob())

    @Before
    fun start() {
        // The resources library must have its context before any view model or use case resolves
        // strings.
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "com.dorvelin.dorvelin.resources.AndroidContextProvider")
        startKoin {
            modules(module {
                // The named qualifiers are the only thing that tells the two Router singletons
                // apart.
                single<Router>(named(Routs.AppNavigation)) { appRouter }
                single<Router>(named(Routs.BottomNavigation)) { BottomRouterImpl() }
                single<AnalyticsManager> { analytics }
                single<GetAnnouncementsUseCase> {
                    GetAnnouncementsUseCaseImpl(AnnouncementRepositoryImpl(client, analytics), StringResourceProviderImpl())
                }
                // The probe always answers true, so the monitor reports the device online without
                // touching the network.
                single { ConnectivityMonitor(monitorScope, probe = { true }) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        monitorScope.cancel()
        httpClient.close()
        server.stop()
    }

    /** Runs the main looper (and its clock, for the search debounce) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        // Each round advances the main looper's clock by 50 ms and sleeps 10 ms of real time. That
        // allows up to 15 s of looper time, enough for the search debounce, and about 3 s for
        // OkHttp responses that arrive off the main thread.
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        throw AssertionError("state not reached")
    }

    /**
     * Each call builds a fresh view model. Constructing it starts the category load, since the
     * tests wait for items without sending any intent.
     */
    private fun categoriesViewModel() = CategoriesViewModel(
        CategoryUseCaseImpl(CategoryRepositoryImpl(client, null, analytics)),
        SearchServicesUseCaseImpl(ServiceRepositoryImpl(client, analytics)),
        analytics,
    )

    @Test
    fun searchFindsSeededServicesUnknownTitleFindsNoneAndCategoryOpensItsServices() {
        val viewModel = categoriesViewModel()
        idleUntil { viewModel.uiState.value.items.isNotEmpty() }
        // The seed data lists the vehicle category before the personal one.
        assertEquals(listOf("cat-vehicle", "cat-personal"), viewModel.uiState.value.items.map { it.id })

        viewModel.sendIntent(CategoriesIntent.Search("خلافی"))
        idleUntil { viewModel.uiState.value.searchResult.isNotEmpty() }
        // The search term matches two seeded services. They are compared as a set because their
        // order is not part of the check.
        assertEquals(setOf("svc-car-fines", "svc-motor-fines"), viewModel.uiState.value.searchResult.map { it.id }.toSet())

        viewModel.sendIntent(CategoriesIntent.Search("عنوان ناموجود"))
        // Searching for an unknown title must empty the result list, not leave the previous
        // matches in place.
        idleUntil { viewModel.uiState.value.searchResult.isEmpty() }

        viewModel.sendIntent(CategoriesIntent.OpenCategoryDetail("cat-vehicle", "خودرو"))
        // Opening a category navigates the shared app router to the Services screen with that
        // category's id and title.
        idleUntil { appRouter.currentDestination() == Screens.Services("cat-vehicle", "خودرو") }

        // The services view model is built directly for the opened category, the same id the
        // navigation just carried.
        val services = ServicesViewModel(
            "cat-vehicle",
            ServiceUseCaseImpl(ServiceRepositoryImpl(client, analytics)),
            StringResourceProviderImpl(),
            FormPrefetchStore(),
            analytics,
        )
        idleUntil { services.uiState.value.services.isNotEmpty() }
        assertEquals(setOf("svc-car-fines", "svc-motor-fines"), services.uiState.value.services.map { it.id }.toSet())
    }

    @Test
    fun failedRefreshKeepsTheListedCategories() {
        // The first load must finish before the server stops, so that only the refresh fails.
        val viewModel = categoriesViewModel()
        idleUntil { viewModel.uiState.value.items.isNotEmpty() }
        server.stop()

        viewModel.sendIntent(CategoriesIntent.Refresh)
        // Running the queued work first gives the refresh time to set isLoading. Otherwise the
        // wait below could pass at once on the state from before the refresh.
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil { !viewModel.uiState.value.isLoading }

        // After the failed refresh, the earlier list is still shown and no error message is set.
        assertEquals(listOf("cat-vehicle", "cat-personal"), viewModel.uiState.value.items.map { it.id })
        assertNull(viewModel.uiState.value.errorMessage)
    }
}

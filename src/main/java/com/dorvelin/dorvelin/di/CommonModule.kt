/*
 * Wires the app's shared Koin object graph: networking, navigation, notifications, connectivity,
 * repositories and use cases. Every definition uses single, so each bound type gets one instance
 * per Koin application, created when it is first requested. The get() calls inside a definition
 * are resolved at that moment, so the order of declarations in the block does not matter. Each
 * requested type must still be registered somewhere in the loaded graph. The one HttpClient
 * configured here is also used by the connectivity probe, and many repositories receive the
 * database taken from KafeDatabaseWrapper.
 */
package com.dorvelin.dorvelin.di

import com.dorvelin.dorvelin.config.AppConfig
import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.core.deeplink.PendingDeepLinkStore
import com.dorvelin.dorvelin.core.lifecycle.AppForegroundMonitor
import com.dorvelin.dorvelin.core.network.ConnectivityMonitor
import com.dorvelin.dorvelin.core.network.ConnectivityReporter
import com.dorvelin.dorvelin.core.network.logger.KtorDebugLoggerPlugin
import com.dorvelin.dorvelin.core.network.logger.NetworkLogger
import com.dorvelin.dorvelin.core.network.logger.NetworkLoggerImpl
import com.dorvelin.dorvelin.core.network.logger.NoOpNetworkLogger
import com.dorvelin.dorvelin.core.network.socket.SocketManager
import com.dorvelin.dorvelin.core.network.socket.provideSocketManager
import com.dorvelin.dorvelin.data.feature.announcements.repository.AnnouncementRepositoryImpl
import com.dorvelin.dorvelin.data.feature.appupdate.repository.AppUpdateRepositoryImpl
import com.dorvelin.dorvelin.data.feature.auth.repository.AuthRepositoryImpl
import com.dorvelin.dorvelin.data.feature.blog.repository.BlogRepositoryImpl
import com.dorvelin.dorvelin.data.feature.categories.repository.CategoryRepositoryImpl
import com.dorvelin.dorvelin.data.feature.city.repository.CityRepositoryImpl
import com.dorvelin.dorvelin.data.feature.conversation.repository.ConversationLocalRepositoryImpl
import com.dorvelin.dorvelin.data.feature.conversation.repository.ConversationRepositoryImpl
import com.dorvelin.dorvelin.data.feature.coupon.repository.CouponRepositoryImpl
import com.dorvelin.dorvelin.data.feature.developer.repository.DeveloperRepositoryImpl
import com.dorvelin.dorvelin.data.feature.emoji.repository.EmojiRepositoryImpl
import com.dorvelin.dorvelin.data.feature.entertainments.repository.EntertainmentRepositoryImpl
import com.dorvelin.dorvelin.data.feature.faq.repository.FaqRepositoryImpl
import com.dorvelin.dorvelin.data.feature.filestorage.repository.FileDownloaderRepositoryImpl
import com.dorvelin.dorvelin.data.feature.filestorage.repository.FileStorageRepositoryImpl
import com.dorvelin.dorvelin.data.feature.forms.repository.DuplicateOrdersRepositoryImpl
import com.dorvelin.dorvelin.data.feature.forms.repository.FormRepositoryImpl
import com.dorvelin.dorvelin.data.feature.general.repository.ProvinceRepositoryImpl
import com.dorvelin.dorvelin.data.feature.general.storage.UserCredentialsStorageImpl
import com.dorvelin.dorvelin.data.feature.home.repository.HomeRepositoryImpl
import com.dorvelin.dorvelin.data.feature.message.repository.MessageRepositoryImpl
import com.dorvelin.dorvelin.data.feature.notifications.repository.NotificationRepositoryImpl
import com.dorvelin.dorvelin.data.feature.operatorprofile.repository.OperatorRepositoryImpl
import com.dorvelin.dorvelin.data.feature.orderRating.repository.OrderRatingRepositoryImpl
import com.dorvelin.dorvelin.data.feature.orders.repository.OrderRepositoryImpl
import com.dorvelin.dorvelin.data.feature.payment.repository.PaymentRepositoryImpl
import com.dorvelin.dorvelin.data.feature.rating.repository.RatingRepositoryImpl
import com.dorvelin.dorvelin.data.feature.security.SecurityRepositoryImpl
import com.dorvelin.dorvelin.data.feature.services.repository.ServiceRepositoryImpl
import com.dorvelin.dorvelin.data.feature.socket.repository.SocketRepositoryImpl
import com.dorvelin.dorvelin.data.feature.statics.repository.StaticsRepositoryImpl
import com.dorvelin.dorvelin.data.feature.theme.ThemeRepositoryImpl
import com.dorvelin.dorvelin.data.feature.tools.repository.ToolsRepositoryImpl
import com.dorvelin.dorvelin.data.feature.transactions.repository.TransactionRepositoryImpl
import com.dorvelin.dorvelin.data.feature.users.repository.UserRepositoryImpl
import com.dorvelin.dorvelin.data.feature.wallet.repository.WalletRepositoryImpl
import com.dorvelin.dorvelin.data.network.KtorNetworkClient
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.data.utils.DatabaseCleanerImpl
import com.dorvelin.dorvelin.db.KafeDatabaseWrapper
import com.dorvelin.dorvelin.domain.feature.announcements.repository.AnnouncementRepository
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.GetAnnouncementsUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.GetAnnouncementsUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsCanceledUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsCanceledUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsClickedUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.MarkAnnouncementAsClickedUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.appupdate.repository.AppUpdateRepository
import com.dorvelin.dorvelin.domain.feature.appupdate.useCase.CheckAppUpdateUseCase
import com.dorvelin.dorvelin.domain.feature.appupdate.useCase.CheckAppUpdateUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBus
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBusImpl
import com.dorvelin.dorvelin.domain.feature.auth.repository.AuthRepository
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.auth.useCase.AuthUseCase
import com.dorvelin.dorvelin.domain.feature.auth.useCase.AuthUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.blog.repository.BlogRepository
import com.dorvelin.dorvelin.domain.feature.blog.useCase.GetPostUseCase
import com.dorvelin.dorvelin.domain.feature.blog.useCase.GetPostUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.blog.useCase.GetPostsUseCase
import com.dorvelin.dorvelin.domain.feature.blog.useCase.GetPostsUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.categories.repository.CategoryRepository
import com.dorvelin.dorvelin.domain.feature.categories.useCase.CategoryUseCase
import com.dorvelin.dorvelin.domain.feature.categories.useCase.CategoryUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.city.repository.CityRepository
import com.dorvelin.dorvelin.domain.feature.city.useCase.CityUseCase
import com.dorvelin.dorvelin.domain.feature.city.useCase.CityUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.conversation.ActiveConversationTracker
import com.dorvelin.dorvelin.domain.feature.conversation.ActiveConversationTrackerImpl
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationLocalRepository
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationRepository
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.CloseConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.GetLastConversationActivityUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.MarkConversationAsReadUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.MarkConversationAsReadUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.coupon.repository.CouponRepository
import com.dorvelin.dorvelin.domain.feature.coupon.useCase.ApplyCouponUseCase
import com.dorvelin.dorvelin.domain.feature.developer.repository.DeveloperRepository
import com.dorvelin.dorvelin.domain.feature.developer.useCase.GetDeveloperModeUseCase
import com.dorvelin.dorvelin.domain.feature.developer.useCase.SetDeveloperModeUseCase
import com.dorvelin.dorvelin.domain.feature.emoji.repository.EmojiRepository
import com.dorvelin.dorvelin.domain.feature.entertainments.repository.EntertainmentRepository
import com.dorvelin.dorvelin.domain.feature.entertainments.useCase.EntertainmentUseCase
import com.dorvelin.dorvelin.domain.feature.entertainments.useCase.EntertainmentUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.faq.repository.FaqRepository
import com.dorvelin.dorvelin.domain.feature.faq.useCase.GetFaqsUseCase
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileDownloaderRepository
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileStorageRepository
import com.dorvelin.dorvelin.domain.feature.filestorage.useCase.UploadFileStorageUseCase
import com.dorvelin.dorvelin.domain.feature.filestorage.useCase.UploadFileStorageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.forms.FormPrefetchStore
import com.dorvelin.dorvelin.domain.feature.forms.repository.DuplicateOrdersRepository
import com.dorvelin.dorvelin.domain.feature.forms.repository.FormRepository
import com.dorvelin.dorvelin.domain.feature.forms.useCase.CheckDuplicateOrdersUseCase
import com.dorvelin.dorvelin.domain.feature.forms.useCase.CheckDuplicateOrdersUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.forms.useCase.GetFormUseCase
import com.dorvelin.dorvelin.domain.feature.forms.useCase.GetFormUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.home.repository.HomeRepository
import com.dorvelin.dorvelin.domain.feature.home.useCase.HomeUseCase
import com.dorvelin.dorvelin.domain.feature.home.useCase.HomeUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplyMessageDeliveryUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplyMessageDeliveryUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplySocketMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplySocketMessageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.message.useCase.DeleteMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.EditMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMessagesUseCase.GetMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMessagesUseCase.GetMessageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMissedMessagesUseCase.GetMissedMessagesUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMissedMessagesUseCase.GetMissedMessagesUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.message.useCase.observeMissedMessagesCountUseCase.ObserveMissedMessagesCountUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.observeMissedMessagesCountUseCase.ObserveMissedMessagesCountUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.message.useCase.sendMessageUseCase.SendMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.sendMessageUseCase.SendMessageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.notification.LocalNotificationManager
import com.dorvelin.dorvelin.domain.feature.notification.LocalNotificationManagerImpl
import com.dorvelin.dorvelin.domain.feature.notification.PlatformNotificationManager
import com.dorvelin.dorvelin.domain.feature.notifications.repository.NotificationRepository
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.GetNotificationsUseCase
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.GetNotificationsUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.GetUnreadNotificationCountUseCase
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.GetUnreadNotificationCountUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.MarkNotificationAsReadUseCase
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.MarkNotificationAsReadUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.operatorprofile.repository.OperatorRepository
import com.dorvelin.dorvelin.domain.feature.operatorprofile.useCase.GetOperatorProfileUseCase
import com.dorvelin.dorvelin.domain.feature.operatorprofile.useCase.GetOperatorProfileUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.orderRating.repository.OrderRatingRepository
import com.dorvelin.dorvelin.domain.feature.orderRating.useCase.HasRatedOrderUseCase
import com.dorvelin.dorvelin.domain.feature.orderRating.useCase.SaveOrderRatingUseCase
import com.dorvelin.dorvelin.domain.feature.orders.repository.OrderRepository
import com.dorvelin.dorvelin.domain.feature.orders.useCase.SubmitOrderUseCase
import com.dorvelin.dorvelin.domain.feature.orders.useCase.SubmitOrderUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.payment.repository.PaymentRepository
import com.dorvelin.dorvelin.domain.feature.payment.useCase.PayFromWalletUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.PayFromWalletUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestCardNumberUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestCardNumberUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestPaymentUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestPaymentUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.province.repository.ProvinceRepository
import com.dorvelin.dorvelin.domain.feature.province.useCase.ProvinceUseCase
import com.dorvelin.dorvelin.domain.feature.province.useCase.ProvinceUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.rating.repository.RatingRepository
import com.dorvelin.dorvelin.domain.feature.rating.useCase.CheckShouldShowRatingUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.IncrementAppLaunchUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.SetHasRatedUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.SetNeverAskAgainUseCase
import com.dorvelin.dorvelin.domain.feature.security.repository.SecurityRepository
import com.dorvelin.dorvelin.domain.feature.security.useCase.GetBiometricEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.security.useCase.GetBiometricEnabledUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.security.useCase.SetBiometricEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.security.useCase.SetBiometricEnabledUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.services.repository.ServiceRepository
import com.dorvelin.dorvelin.domain.feature.services.useCase.SearchServicesUseCase
import com.dorvelin.dorvelin.domain.feature.services.useCase.SearchServicesUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.services.useCase.ServiceUseCase
import com.dorvelin.dorvelin.domain.feature.services.useCase.ServiceUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ConnectSocketUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ConnectSocketUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketConnectionUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketConnectionUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketDeliveryUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketDeliveryUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketMessageUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketMessageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketSignalUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketSignalUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.statics.repository.StaticsRepository
import com.dorvelin.dorvelin.domain.feature.statics.usecase.GetStaticsUseCase
import com.dorvelin.dorvelin.domain.feature.support.useCase.CreateSupportTicketUseCase
import com.dorvelin.dorvelin.domain.feature.theme.repository.ThemeRepository
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetAnimationsEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetAnimationsEnabledUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetTextScaleUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetTextScaleUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetThemeModeUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetThemeModeUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetAnimationsEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetAnimationsEnabledUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetTextScaleUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetTextScaleUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetThemeModeUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetThemeModeUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.tools.repository.ToolsRepository
import com.dorvelin.dorvelin.domain.feature.tools.useCase.ToolsUseCase
import com.dorvelin.dorvelin.domain.feature.tools.useCase.ToolsUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.transactions.repository.TransactionRepository
import com.dorvelin.dorvelin.domain.feature.transactions.usecase.GetTransactionsUseCase
import com.dorvelin.dorvelin.domain.feature.transactions.usecase.GetTransactionsUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.users.repository.UserRepository
import com.dorvelin.dorvelin.domain.feature.users.useCase.SyncFcmTokenUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.SyncFcmTokenUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.wallet.repository.WalletRepository
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.ChargeWalletUseCase
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.CheckoutUseCase
import com.dorvelin.dorvelin.domain.utils.DatabaseCleaner
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingShareManager
import com.dorvelin.dorvelin.presentation.navigation.DeepLinkHandler
import com.dorvelin.dorvelin.presentation.navigation.DeepLinkHandlerImpl
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.appNavigation.AppRouterImpl
import com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.BottomRouterImpl
import com.dorvelin.dorvelin.presentation.utils.StringResourceProviderImpl
import com.dorvelin.dorvelin.util.AppVersionProvider
import com.dorvelin.dorvelin.util.VpnErrorSnackbarController
import com.dorvelin.dorvelin.util.expect.isDebug
import com.dorvelin.dorvelin.util.platformType

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.request.head
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Upper bound for one reachability probe: 8,000 ms, well under the HttpClient's own 60,000 ms
 * timeouts. A stalled probe is reported as offline after 8 seconds instead of after a full minute.
 */
private const val CONNECTIVITY_PROBE_TIMEOUT_MILLIS = 8_000L

/**
 * Top-level module value that the Koin application loads. Several types requested here, such as
 * KafeDatabaseWrapper and PlatformNotificationManager, have no definition in this block. Resolving
 * them fails at first use unless another loaded module provides them.
 */
val commonModule = module {
    // isDebug() is checked once, when this singleton is first created. The HttpClient below
    // resolves this binding in every build. In a release build the no-op logger is created but
    // never handed to a plugin, because the same check guards the debug-only plugins.
    single<NetworkLogger> {
        // DB-backed network logger only in debug builds.
        if (isDebug()) NetworkLoggerImpl(get()) else NoOpNetworkLogger()
    }
    // The two Router singletons share one type and differ only by qualifier. Callers must request
    // Router with the matching named qualifier, because a bare get<Router>() has no unqualified
    // definition to match.
    single<Router>(named(Routs.AppNavigation)) { AppRouterImpl() }
    // A separate qualifier yields a separate instance, so the bottom-bar router and the app router
    // never resolve to the same object.
    single<Router>(named(Routs.BottomNavigation)) { BottomRouterImpl() }
    // One bus for the whole app: every class that injects AuthEventBus receives the same object.
    single<AuthEventBus> { AuthEventBusImpl() }
    // Bound to the DeepLinkHandler interface, so consumers see only that type, and all of them
    // share one instance.
    single<DeepLinkHandler> { DeepLinkHandlerImpl() }
    // Registered by concrete class with no interface binding, so injection points must ask for
    // PendingDeepLinkStore itself. All of them share one instance, and whatever it holds stays
    // visible to every consumer until it is changed.
    single { PendingDeepLinkStore() }
    // Same pattern as the deep-link store: a single shared instance that is looked up by its
    // concrete type.
    single { PendingShareManager() }
    // Bound to the interface, so consumers depend only on ActiveConversationTracker, and every
    // consumer receives the same instance.
    single<ActiveConversationTracker> { ActiveConversationTrackerImpl() }
    // The manager gets its own scope, built from a SupervisorJob and the main dispatcher. Any
    // coroutine it starts there runs on the main thread, and one failing child does not cancel its
    // siblings. The scope is created together with the singleton, so it lasts as long as this Koin
    // instance keeps the manager.
    single<LocalNotificationManager> {
        LocalNotificationManagerImpl(get<PlatformNotificationManager>(), CoroutineScope(SupervisorJob() + Dispatchers.Main))
    }

    // Single shared HttpClient. Every definition that resolves HttpClient, including the
    // connectivity probe, gets this instance and with it the same defaults, timeouts and logging.
    single {
        // Resolved before the client is built so that the debug plugins below receive the same
        // NetworkLogger singleton as the rest of the graph.
        val networkLoggerProvider = get<NetworkLogger>()
        // No engine is passed, so Ktor uses whichever engine is available for the platform the
        // code runs on.
        HttpClient {
            // Defaults applied to requests built by this client. A request can still override
            // them, for example by passing an absolute URL as the connectivity probe does.
            defaultRequest {
                // Relative request paths are resolved against AppConfig.BASE_URL.
                url(AppConfig.BASE_URL)
                // JSON is the default content type, which lets ContentNegotiation pick the JSON
                // converter when it serializes request bodies.
                contentType(ContentType.Application.Json)
                // Three identification headers go out on every request: the current flavor id, the
                // platform name and the app version number.
                header("X-App-Flavor", FlavorConfig.currentFlavor.id)
                header("X-App-Platform", platformType.name)
                header("X-App-Version", AppVersionProvider.versionNumber)
            }
            // Registers kotlinx JSON as the body converter for both request and response bodies.
            install(ContentNegotiation) {
                json(
                    Json {
                        // prettyPrint only changes the whitespace of bodies this client encodes,
                        // not their content.
                        prettyPrint = true
                        // isLenient makes decoding accept relaxed JSON, such as unquoted string
                        // values, instead of failing.
                        isLenient = true
                        // Responses may carry fields the models do not declare. Without
                        // ignoreUnknownKeys, any such extra field would make decoding throw.
                        ignoreUnknownKeys = true
                        // With explicitNulls off, null properties are left out of encoded bodies.
                        // When decoding, a missing nullable field without a default is read as
                        // null.
                        explicitNulls = false
                    }
                )
            }
            // One 60,000 ms value (60 seconds) covers the whole request, establishing the
            // connection and the gap between socket packets. A request that exceeds any of these
            // limits fails with Ktor's timeout exception for that phase.
            install(HttpTimeout) {
                val timeout = 60_000L
                requestTimeoutMillis = timeout
                connectTimeoutMillis = timeout
                socketTimeoutMillis = timeout
            }
            // Text logging of requests and responses through Ktor's Logging plugin.
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        // These messages go to standard output, not to the NetworkLogger. Only the
                        // debug plugins further down feed the NetworkLogger.
                        println(message)
                    }
                }
                // HEADERS logs request and response lines plus their headers, without bodies.
                // Release builds log nothing through this plugin.
                level = if (isDebug()) {
                    LogLevel.HEADERS
                } else {
                    LogLevel.NONE
                }
                // The Authorization header value is replaced by a placeholder in the printed
                // output, so tokens are not written to the log.
                sanitizeHeader { header -> header == HttpHeaders.Authorization }
            }
            // Debug-only instrumentation. In release builds neither plugin is installed, and the
            // resolved logger goes unused.
            if (isDebug()) {
                // KtorDebugLoggerPlugin receives the shared logger through its logger setting.
                install(KtorDebugLoggerPlugin) {
                    logger = networkLoggerProvider
                }
                // ResponseObserver calls onResponse for each response this client receives. Each
                // call builds a ResponseLogger around the shared logger and invokes it with that
                // response.
                install(ResponseObserver) {
                    onResponse { response ->
                        ResponseLogger(networkLoggerProvider)(response)
                    }
                }
            }
        }
    }

    // The monitor gets its own SupervisorJob scope on Dispatchers.Default and a suspend probe
    // lambda. The probe is passed as a function, so it runs only when the monitor invokes it,
    // never during construction.
    single {
        ConnectivityMonitor(
            CoroutineScope(SupervisorJob() + Dispatchers.Default),
            {
                // Reachability probe against the API host, bounded by a short timeout.
                withTimeoutOrNull(CONNECTIVITY_PROBE_TIMEOUT_MILLIS) {
                    // The probe sends a HEAD request to the base URL. With Ktor's expectSuccess
                    // left at its default (off), any HTTP status, including 404 or 500, counts as
                    // reachable. Only a thrown exception, such as a DNS or connection failure,
                    // gives false. If the call runs past 8,000 ms, the result is false either way:
                    // withTimeoutOrNull returns null and the elvis turns it into false, or
                    // runCatching catches the cancellation and reports failure. HttpClient is
                    // looked up from Koin on each probe, which returns the same singleton every
                    // time.
                    runCatching { get<HttpClient>().head(AppConfig.BASE_URL) }.isSuccess
                } ?: false
            }
        )
    }
    // ConnectivityReporter resolves to the existing ConnectivityMonitor instance rather than a new
    // object. Code holding either type therefore shares one monitor and one probe scope.
    single<ConnectivityReporter> { get<ConnectivityMonitor>() }
    // One shared instance, requested by its concrete type.
    single { AppForegroundMonitor() }
    // The get() arguments are matched to KtorNetworkClient's constructor by position, each
    // resolved by that parameter's type. Adding, removing or reordering constructor parameters
    // means changing this list too. The sixth argument is not a Koin lookup but a function
    // reference to VpnErrorSnackbarController.onRequestFailed.
    single<NetworkClient> {
        KtorNetworkClient(
            get(),
            get(),
            get(),
            get(),
            get(),
            VpnErrorSnackbarController::onRequestFailed,
            get(),
            get(),
        )
    }

    // Storage and repository bindings start here. Each is bound to its domain interface, so the
    // domain side never references the data-layer class.
    single<UserCredentialsStorage> { UserCredentialsStorageImpl(get()) }
    // The cleaner receives the database object taken from KafeDatabaseWrapper, the same access
    // path that the database-backed repositories below use.
    single<DatabaseCleaner> { DatabaseCleanerImpl(get<KafeDatabaseWrapper>().database) }
    single<StringResourceProvider> { StringResourceProviderImpl() }
    single<ProvinceRepository> { ProvinceRepositoryImpl(get(), get()) }
    single<CityRepository> { CityRepositoryImpl(get(), get()) }
    single<AuthRepository> { AuthRepositoryImpl(get(), get()) }
    // Both conversation repositories read the database from the wrapper. The remote-facing one
    // also takes two more resolved dependencies, while the local one takes only the database.
    single<ConversationRepository> { ConversationRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get()) }
    single<ConversationLocalRepository> {
        ConversationLocalRepositoryImpl(get<KafeDatabaseWrapper>().database)
    }
    // For the database-backed repositories, the position of the database argument follows each
    // constructor and differs between them. Here it is second of three.
    single<CategoryRepository> { CategoryRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get()) }
    // HomeRepositoryImpl takes five arguments with the database second. The other four are
    // resolved by type.
    single<HomeRepository> { HomeRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get(), get(), get()) }
    single<ServiceRepository> { ServiceRepositoryImpl(get(), get()) }
    single<EntertainmentRepository> { EntertainmentRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get()) }
    single<BlogRepository> { BlogRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get(), get()) }
    single<FaqRepository> { FaqRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get(), get()) }
    single<StaticsRepository> { StaticsRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get(), get()) }
    single<ToolsRepository> { ToolsRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get()) }
    single<FileStorageRepository> { FileStorageRepositoryImpl(get(), get()) }
    single<FileDownloaderRepository> { FileDownloaderRepositoryImpl(get(), get(), get()) }
    single<UserRepository> { UserRepositoryImpl(get(), get()) }
    single<OperatorRepository> { OperatorRepositoryImpl(get(), get()) }
    single<FormRepository> { FormRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get(), get()) }
    // FormPrefetchStore is one shared instance looked up by its concrete type, so whatever one
    // consumer stores is visible to every other consumer.
    single { FormPrefetchStore() }
    single<DuplicateOrdersRepository> { DuplicateOrdersRepositoryImpl(get(), get(), get()) }
    single<OrderRepository> { OrderRepositoryImpl(get(), get()) }
    single<NotificationRepository> { NotificationRepositoryImpl(get(), get()) }
    single<AnnouncementRepository> { AnnouncementRepositoryImpl(get(), get()) }
    single<AppUpdateRepository> { AppUpdateRepositoryImpl(get(), get(), get()) }
    single<MessageRepository> { MessageRepositoryImpl(get(), get(), get<KafeDatabaseWrapper>().database, get()) }
    single<TransactionRepository> { TransactionRepositoryImpl(get(), get()) }
    // ThemeRepository, DeveloperRepository and SecurityRepository are each built from a single
    // resolved dependency.
    single<ThemeRepository> { ThemeRepositoryImpl(get()) }
    single<DeveloperRepository> { DeveloperRepositoryImpl(get()) }
    // EmojiRepository, like OrderRatingRepository below, depends only on the database and has no
    // other collaborator.
    single<EmojiRepository> { EmojiRepositoryImpl(get<KafeDatabaseWrapper>().database) }
    single<SecurityRepository> { SecurityRepositoryImpl(get()) }
    single<PaymentRepository> { PaymentRepositoryImpl(get(), get()) }
    single<RatingRepository> { com.dorvelin.dorvelin.data.feature.rating.repository.RatingRepositoryImpl(get()) }
    single<OrderRatingRepository> { OrderRatingRepositoryImpl(get<KafeDatabaseWrapper>().database) }
    single<WalletRepository> { WalletRepositoryImpl(get(), get(), get()) }
    single<CouponRepository> { CouponRepositoryImpl(get(), get(), get()) }
    // Use-case bindings start here. They are singletons like everything else, so any state one of
    // them keeps is shared by every screen that injects it.
    single<CheckAppUpdateUseCase> { CheckAppUpdateUseCaseImpl(get()) }
    single<ProvinceUseCase> { ProvinceUseCaseImpl(get(), get()) }
    single<CityUseCase> { CityUseCaseImpl(get()) }
    single<AuthUseCase> { AuthUseCaseImpl(get(), get(), get(), get(), get(), get()) }
    // Registered by concrete class only, so callers must inject CloseConversationUseCase itself.
    // The same applies to the other definitions that have no type argument, such as
    // GetLastConversationActivityUseCase, GetFaqsUseCase and DeleteMessageUseCase.
    single { CloseConversationUseCase(get()) }
    single<ConversationUseCase> { ConversationUseCaseImpl(get(), get()) }
    // Four resolved dependencies, written one per line. Their types come from the positions in
    // MarkConversationAsReadUseCaseImpl's constructor.
    single<MarkConversationAsReadUseCase> {
        MarkConversationAsReadUseCaseImpl(
            get(),
            get(),
            get(),
            get(),
        )
    }
    single { GetLastConversationActivityUseCase(get()) }
    // CreateSupportTicketUseCase is bound by concrete class and takes two resolved dependencies.
    single { CreateSupportTicketUseCase(get(), get()) }
    single<HomeUseCase> { HomeUseCaseImpl(get()) }
    single<ServiceUseCase> { ServiceUseCaseImpl(get()) }
    single<SearchServicesUseCase> { SearchServicesUseCaseImpl(get()) }
    single<CategoryUseCase> { CategoryUseCaseImpl(get()) }
    single<EntertainmentUseCase> { EntertainmentUseCaseImpl(get()) }
    single<GetPostsUseCase> { GetPostsUseCaseImpl(get()) }
    single<GetPostUseCase> { GetPostUseCaseImpl(get()) }
    single { GetFaqsUseCase(get()) }
    single { GetStaticsUseCase(get()) }
    single<ToolsUseCase> { ToolsUseCaseImpl(get()) }
    single<UploadFileStorageUseCase> { UploadFileStorageUseCaseImpl(get(), get()) }
    single<UserUseCase> { UserUseCaseImpl(get(), get(), get()) }
    single<SyncFcmTokenUseCase> { SyncFcmTokenUseCaseImpl(get(), get(), get()) }
    single<GetOperatorProfileUseCase> { GetOperatorProfileUseCaseImpl(get()) }
    single<GetFormUseCase> { GetFormUseCaseImpl(get()) }
    single<CheckDuplicateOrdersUseCase> { CheckDuplicateOrdersUseCaseImpl(get()) }
    single<SubmitOrderUseCase> { SubmitOrderUseCaseImpl(get(), get(), get()) }
    single<GetNotificationsUseCase> { GetNotificationsUseCaseImpl(get(), get()) }
    single<GetAnnouncementsUseCase> { GetAnnouncementsUseCaseImpl(get(), get()) }
    single<MarkAnnouncementAsClickedUseCase> { MarkAnnouncementAsClickedUseCaseImpl(get(), get()) }
    single<MarkAnnouncementAsCanceledUseCase> { MarkAnnouncementAsCanceledUseCaseImpl(get(), get()) }
    single<GetUnreadNotificationCountUseCase> { GetUnreadNotificationCountUseCaseImpl(get(), get()) }
    single<MarkNotificationAsReadUseCase> { MarkNotificationAsReadUseCaseImpl(get(), get()) }
    single<SendMessageUseCase> { SendMessageUseCaseImpl(get()) }
    single<GetMessageUseCase> { GetMessageUseCaseImpl(get(), get()) }
    single<GetMissedMessagesUseCase> { GetMissedMessagesUseCaseImpl(get()) }
    single<ObserveMissedMessagesCountUseCase> { ObserveMissedMessagesCountUseCaseImpl(get()) }
    single { DeleteMessageUseCase(get()) }
    single<ApplyMessageDeliveryUseCase> { ApplyMessageDeliveryUseCaseImpl(get()) }
    // ApplySocketMessageUseCaseImpl takes four resolved dependencies, the largest list among the
    // message use cases.
    single<ApplySocketMessageUseCase> { ApplySocketMessageUseCaseImpl(get(), get(), get(), get()) }
    single { EditMessageUseCase(get()) }
    single<GetTransactionsUseCase> { GetTransactionsUseCaseImpl(get()) }
    single<GetThemeModeUseCase> { GetThemeModeUseCaseImpl(get()) }
    single<SetThemeModeUseCase> { SetThemeModeUseCaseImpl(get()) }
    // The four rating use cases here, and the two order-rating ones after them, are each built
    // with one dependency and bound only to their own class.
    single { IncrementAppLaunchUseCase(get()) }
    single { CheckShouldShowRatingUseCase(get()) }
    single { SetHasRatedUseCase(get()) }
    single { SetNeverAskAgainUseCase(get()) }
    single { HasRatedOrderUseCase(get()) }
    single { SaveOrderRatingUseCase(get()) }
    single<GetAnimationsEnabledUseCase> { GetAnimationsEnabledUseCaseImpl(get()) }
    single<SetAnimationsEnabledUseCase> { SetAnimationsEnabledUseCaseImpl(get()) }
    single<GetTextScaleUseCase> { GetTextScaleUseCaseImpl(get()) }
    single<SetTextScaleUseCase> { SetTextScaleUseCaseImpl(get()) }
    single<GetBiometricEnabledUseCase> { GetBiometricEnabledUseCaseImpl(get()) }
    single<SetBiometricEnabledUseCase> { SetBiometricEnabledUseCaseImpl(get()) }
    // The type argument equals the constructed class, so this binding behaves exactly like an
    // untyped single for GetDeveloperModeUseCase. The same holds for SetDeveloperModeUseCase.
    single<GetDeveloperModeUseCase> { GetDeveloperModeUseCase(get()) }
    single<SetDeveloperModeUseCase> { SetDeveloperModeUseCase(get()) }
    // The socket manager is built by provideSocketManager from AppConfig.SOCKET_BASE_URL, a
    // setting separate from the HTTP BASE_URL, plus two resolved dependencies. Every definition
    // that resolves SocketManager shares this one instance.
    single<SocketManager> {
        provideSocketManager(
            AppConfig.SOCKET_BASE_URL,
            get(),
            get()
        )
    }
    // SocketRepository takes two resolved dependencies. The socket observation and connect use
    // cases that follow each take one.
    single<SocketRepository> { SocketRepositoryImpl(get(), get()) }
    single<ObserveSocketConnectionUseCase> { ObserveSocketConnectionUseCaseImpl(get()) }
    single<ConnectSocketUseCase> { ConnectSocketUseCaseImpl(get()) }
    // The three payment use cases each take two resolved dependencies.
    single<RequestPaymentUseCase> { RequestPaymentUseCaseImpl(get(), get()) }
    single<RequestCardNumberUseCase> { RequestCardNumberUseCaseImpl(get(), get()) }
    single<PayFromWalletUseCase> { PayFromWalletUseCaseImpl(get(), get()) }
    single<ObserveSocketSignalUseCase> { ObserveSocketSignalUseCaseImpl(get()) }
    single<ObserveSocketMessageUseCase> { ObserveSocketMessageUseCaseImpl(get()) }
    single<ObserveSocketDeliveryUseCase> { ObserveSocketDeliveryUseCaseImpl(get()) }
    // Wallet and coupon use cases are bound by concrete class, so ChargeWalletUseCase,
    // CheckoutUseCase and ApplyCouponUseCase must be injected under those names.
    single { ChargeWalletUseCase(get()) }
    single { CheckoutUseCase(get(), get()) }
    single { ApplyCouponUseCase(get()) }

    // includes makes loading this module also load viewModelModule, databaseModule and
    // analyticsModule. Their definitions join the same graph, so they can resolve types defined
    // here, and the reverse also holds.
    includes(viewModelModule, databaseModule, analyticsModule)
}

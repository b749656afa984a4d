package com.dorvelin.dorvelin.presentation.feature.conversation

import android.app.Application
import android.content.ContentProvider
import android.content.Context
import android.os.Looper
import com.dorvelin.dorvelin.config.AppConfig
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManagerImpl
import com.dorvelin.dorvelin.core.analytics.manager.DefaultDeviceMetadataProvider
import com.dorvelin.dorvelin.core.lifecycle.AppForegroundMonitor
import com.dorvelin.dorvelin.core.network.logger.NetworkLogger
import com.dorvelin.dorvelin.core.network.logger.NoOpNetworkLogger
import com.dorvelin.dorvelin.core.network.socket.SocketManager
import com.dorvelin.dorvelin.core.network.socket.provideSocketManager
import com.dorvelin.dorvelin.data.feature.announcements.repository.AnnouncementRepositoryImpl
import com.dorvelin.dorvelin.data.feature.auth.repository.AuthRepositoryImpl
import com.dorvelin.dorvelin.data.feature.conversation.repository.ConversationLocalRepositoryImpl
import com.dorvelin.dorvelin.data.feature.conversation.repository.ConversationRepositoryImpl
import com.dorvelin.dorvelin.data.feature.coupon.repository.CouponRepositoryImpl
import com.dorvelin.dorvelin.data.feature.emoji.repository.EmojiRepositoryImpl
import com.dorvelin.dorvelin.data.feature.filestorage.repository.FileDownloaderRepositoryImpl
import com.dorvelin.dorvelin.data.feature.filestorage.repository.FileStorageRepositoryImpl
import com.dorvelin.dorvelin.data.feature.general.storage.UserCredentialsStorageImpl
import com.dorvelin.dorvelin.data.feature.message.repository.MessageRepositoryImpl
import com.dorvelin.dorvelin.data.feature.orderRating.repository.OrderRatingRepositoryImpl
import com.dorvelin.dorvelin.data.feature.payment.repository.PaymentRepositoryImpl
import com.dorvelin.dorvelin.data.feature.socket.repository.SocketRepositoryImpl
import com.dorvelin.dorvelin.data.feature.users.repository.UserRepositoryImpl
import com.dorvelin.dorvelin.data.feature.wallet.repository.WalletRepositoryImpl
import com.dorvelin.dorvelin.data.local.DatabaseDriverFactory
import com.dorvelin.dorvelin.data.network.KtorNetworkClient
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.data.utils.DatabaseCleanerImpl
import com.dorvelin.dorvelin.db.KafeDatabaseWrapper
import com.dorvelin.dorvelin.di.databaseModule
import com.dorvelin.dorvelin.domain.feature.announcements.repository.AnnouncementRepository
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.GetAnnouncementsUseCase
import com.dorvelin.dorvelin.domain.feature.announcements.useCase.GetAnnouncementsUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBus
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBusImpl
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.conversation.ActiveConversationTracker
import com.dorvelin.dorvelin.domain.feature.conversation.ActiveConversationTrackerImpl
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationLocalRepository
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationRepository
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.CloseConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.MarkConversationAsReadUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.MarkConversationAsReadUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.coupon.repository.CouponRepository
import com.dorvelin.dorvelin.domain.feature.coupon.useCase.ApplyCouponUseCase
import com.dorvelin.dorvelin.domain.feature.emoji.repository.EmojiRepository
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileDownloaderRepository
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileStorageRepository
import com.dorvelin.dorvelin.domain.feature.filestorage.useCase.UploadFileStorageUseCase
import com.dorvelin.dorvelin.domain.feature.filestorage.useCase.UploadFileStorageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplyMessageDeliveryUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplyMessageDeliveryUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.message.useCase.DeleteMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.EditMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMessagesUseCase.GetMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMessagesUseCase.GetMessageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.message.useCase.sendMessageUseCase.SendMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.sendMessageUseCase.SendMessageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.orderRating.repository.OrderRatingRepository
import com.dorvelin.dorvelin.domain.feature.orderRating.useCase.HasRatedOrderUseCase
import com.dorvelin.dorvelin.domain.feature.orderRating.useCase.SaveOrderRatingUseCase
import com.dorvelin.dorvelin.domain.feature.payment.repository.PaymentRepository
import com.dorvelin.dorvelin.domain.feature.payment.useCase.PayFromWalletUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.PayFromWalletUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestCardNumberUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestCardNumberUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestPaymentUseCase
import com.dorvelin.dorvelin.domain.feature.payment.useCase.RequestPaymentUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ConnectSocketUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketConnectionUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketConnectionUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketDeliveryUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketDeliveryUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketMessageUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketMessageUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketSignalUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketSignalUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.users.repository.UserRepository
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCaseImpl
import com.dorvelin.dorvelin.domain.feature.wallet.repository.WalletRepository
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.ChargeWalletUseCase
import com.dorvelin.dorvelin.domain.utils.DatabaseCleaner
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.utils.StringResourceProviderImpl
import com.dorvelin.dorvelin.review.AppReviewService
import com.russhwolf.settings.Settings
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BackendServer

/**
 * A text sent through ConversationViewModel, wired as the app's modules wire it, reaches the local
 * backend replacement, replaces the pending row, and the operator's reply arrives over the socket.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationSendTest {
    private val logs = CopyOnWriteArrayList<String>()
    private val server = BackendServer(
        port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort },
        log = { logs += it },
    ).start()
    private val app = RuntimeEnvironment.getApplication()
    private val httpClient = HttpClient(OkHttp) {
        defaultRequest {
            url("${server.baseUrl}/api/v1/")
            contentType(ContentType.Application.Json)
        }
        install(ContentNegotiation) {
            json(Json { isLenient = true; ignoreUnknownKeys = true; explicitNulls = false })
        }
    }

    private val appModule = module {
        single { DatabaseDriverFactory(app) }
        single<Settings> { SharedPreferencesSettings(app.getSharedPreferences("settings", Context.MODE_PRIVATE)) }
        single<AnalyticsManager> { AnalyticsManagerImpl(emptyList(), DefaultDeviceMetadataProvider()) }
        single { httpClient }
        single<AuthEventBus> { AuthEventBusImpl() }
        single<UserCredentialsStorage> { UserCredentialsStorageImpl(get()) }
        single<StringResourceProvider> { StringResourceProviderImpl() }
        single<DatabaseCleaner> { DatabaseCleanerImpl(get<KafeDatabaseWrapper>().database) }
        single<NetworkClient> { KtorNetworkClient(get(), get(), get(), get(), analytics = get()) }
        single<NetworkLogger> { NoOpNetworkLogger() }
        single { AppForegroundMonitor() }
        single<ActiveConversationTracker> { ActiveConversationTrackerImpl() }
        single { PendingShareManager() }
        single { AppReviewService() }
        single<ConversationRepository> { ConversationRepositoryImpl(get(), get<KafeDatabaseWrapper>().database, get()) }
        single<ConversationLocalRepository> { ConversationLocalRepositoryImpl(get<KafeDatabaseWrapper>().database) }
        single<FileStorageRepository> { FileStorageRepositoryImpl(get(), get()) }
        single<FileDownloaderRepository> { FileDownloaderRepositoryImpl(get(), get(), get()) }
        single<UserRepository> { UserRepositoryImpl(get(), get()) }
        single<AnnouncementRepository> { AnnouncementRepositoryImpl(get(), get()) }
        single<MessageRepository> { MessageRepositoryImpl(get(), get(), get<KafeDatabaseWrapper>().database, get()) }
        single<EmojiRepository> { EmojiRepositoryImpl(get<KafeDatabaseWrapper>().database) }
        single<PaymentRepository> { PaymentRepositoryImpl(get(), get()) }
        single<OrderRatingRepository> { OrderRatingRepositoryImpl(get<KafeDatabaseWrapper>().database) }
        single<WalletRepository> { WalletRepositoryImpl(get(), get(), get()) }
        single<CouponRepository> { CouponRepositoryImpl(get(), get(), get()) }
        single { CloseConversationUseCase(get()) }
        single<ConversationUseCase> { ConversationUseCaseImpl(get(), get()) }
        single<MarkConversationAsReadUseCase> { MarkConversationAsReadUseCaseImpl(get(), get(), get(), get()) }
        single<UploadFileStorageUseCase> { UploadFileStorageUseCaseImpl(get(), get()) }
        single<UserUseCase> { UserUseCaseImpl(get(), get(), get()) }
        single<GetAnnouncementsUseCase> { GetAnnouncementsUseCaseImpl(get(), get()) }
        single<SendMessageUseCase> { SendMessageUseCaseImpl(get()) }
        single<GetMessageUseCase> { GetMessageUseCaseImpl(get(), get()) }
        single { DeleteMessageUseCase(get()) }
        single<ApplyMessageDeliveryUseCase> { ApplyMessageDeliveryUseCaseImpl(get()) }
        single { EditMessageUseCase(get()) }
        single { HasRatedOrderUseCase(get()) }
        single { SaveOrderRatingUseCase(get()) }
        single<SocketManager> { provideSocketManager(AppConfig.SOCKET_BASE_URL, get(), get()) }
        single<SocketRepository> { SocketRepositoryImpl(get(), get()) }
        single<ObserveSocketConnectionUseCase> { ObserveSocketConnectionUseCaseImpl(get()) }
        single<RequestPaymentUseCase> { RequestPaymentUseCaseImpl(get(), get()) }
        single<RequestCardNumberUseCase> { RequestCardNumberUseCaseImpl(get(), get()) }
        single<PayFromWalletUseCase> { PayFromWalletUseCaseImpl(get(), get()) }
        single<ObserveSocketSignalUseCase> { ObserveSocketSignalUseCaseImpl(get()) }
        single<ObserveSocketMessageUseCase> { ObserveSocketMessageUseCaseImpl(get()) }
        single<ObserveSocketDeliveryUseCase> { ObserveSocketDeliveryUseCaseImpl(get()) }
        single { ChargeWalletUseCase(get()) }
        single { ApplyCouponUseCase(get()) }
    }

    @Before
    fun start() {
        System.setProperty("dorvelin.baseUrl", server.baseUrl)
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "com.dorvelin.dorvelin.resources.AndroidContextProvider")
        stopKoin()
        startKoin { modules(databaseModule, appModule) }
    }

    @After
    fun stop() {
        stopKoin()
        httpClient.close()
        server.stop()
        System.clearProperty("dorvelin.baseUrl")
    }

    private fun call(method: String, path: String, body: String?, token: String) =
        Json.parseToJsonElement(
            java.net.http.HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI("${server.baseUrl}/api/v1/$path"))
                    .header("Content-Type", "application/json")
                    .header("Authorization", "Bearer $token")
                    .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
                    .build(),
                HttpResponse.BodyHandlers.ofString(),
            ).body()
        ).jsonObject

    private fun awaitMain(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun sentTextArrivesOnTheServerAndTheOperatorReplyComesBackOverTheSocket() {
        val koin = org.koin.core.context.GlobalContext.get()
        val phone = "09120000003"
        val auth = AuthRepositoryImpl(koin.get(), koin.get())
        val token = runBlocking {
            auth.requestOtp(phone)
            val code = logs.last { it.startsWith("code for $phone: ") }.substringAfterLast(' ')
            val login = auth.login(phone, code).data!!
            koin.get<UserCredentialsStorage>().saveAccessToken(login.accessToken!!)
            koin.get<UserCredentialsStorage>().saveRefreshToken(login.refreshToken!!)
            login.accessToken!!
        }
        ConnectSocketUseCaseImpl(koin.get()).invoke()
        runBlocking { withTimeout(10_000) { koin.get<SocketRepository>().getConnectionState().first { it } } }
        val order = call("POST", "orders", """{"service":"svc-consult","data":{"topic":"سایر"}}""", token)["data"]!!.jsonObject
        val conversationId = order["conversation"]!!.jsonPrimitive.content

        val viewModel = ConversationViewModel(
            deleteMessageUseCase = koin.get(),
            editMessageUseCase = koin.get(),
            fileDownloaderRepository = koin.get(),
            closeConversationUseCase = koin.get(),
            sendMessageUseCase = koin.get(),
            getMessageUseCase = koin.get(),
            uploadFileStorageUseCase = koin.get(),
            conversationUseCase = koin.get(),
            emojiRepository = koin.get(),
            observeSocketSignalUseCase = koin.get(),
            observeSocketMessageUseCase = koin.get(),
            observeSocketDeliveryUseCase = koin.get(),
            applyMessageDeliveryUseCase = koin.get(),
            requestPaymentUseCase = koin.get(),
            requestCardNumberUseCase = koin.get(),
            markConversationAsReadUseCase = koin.get(),
            payFromWalletUseCase = koin.get(),
            userUseCase = koin.get(),
            chargeWalletUseCase = koin.get(),
            applyCouponUseCase = koin.get(),
            pendingShareManager = koin.get(),
            hasRatedOrderUseCase = koin.get(),
            saveOrderRatingUseCase = koin.get(),
            appReviewService = koin.get(),
            stringResourceProvider = koin.get(),
            analytics = koin.get(),
            localSettings = koin.get(),
            activeConversationTracker = koin.get(),
            observeSocketConnectionUseCase = koin.get(),
        )
        viewModel.sendIntent(ConversationIntent.Load(conversationId, ConversationsType.Order))
        awaitMain("history") { !viewModel.uiState.value.isLoading && viewModel.uiState.value.conversation != null }

        viewModel.sendIntent(ConversationIntent.SendMessage("   "))
        viewModel.sendIntent(ConversationIntent.SendMessage("مدارک آماده است"))
        awaitMain("the server's copy") {
            viewModel.uiState.value.messages.any { it.message.content == "مدارک آماده است" && it.message.id != null }
        }

        // The operator's answer quotes the text and comes back over the socket into the open chat.
        awaitMain("the operator's reply") {
            viewModel.uiState.value.messages.any {
                it.message.senderType == "OPERATOR" && it.message.content.orEmpty().contains("مدارک آماده است")
            }
        }

        val onServer = call("GET", "messages?where%5Bconversation%5D%5Beq%5D=$conversationId&limit=100&page=1", null, token)["data"]!!
            .jsonObject["items"]!!.jsonArray.map { it.jsonObject["content"]?.jsonPrimitive?.content }
        assertTrue(onServer.contains("مدارک آماده است"))
        val mine = viewModel.uiState.value.messages.filter { it.message.content == "مدارک آماده است" }
        assertEquals(1, mine.size)
        assertTrue(viewModel.uiState.value.messages.none { it.message.content.isNullOrBlank() && it.message.isSentByMe })
    }
}

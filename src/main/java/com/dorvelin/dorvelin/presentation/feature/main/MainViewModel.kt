/*
 * Drives the app's main shell: UI intents become MainUiState copies, analytics events, navigation
 * on two routers, and one-shot MainActions such as toasts and external links. appRouter handles
 * whole screens, and bottomRouter handles the tabs inside Main. The init block starts long-lived
 * work in viewModelScope: socket connection state, the missed-message count, a forced return to
 * Login on auth events, replay of parked deep links, the iOS deep-link callback, and a refetch
 * when the socket reconnects. A deep link is parsed, logged, then passed through an authentication
 * gate that may park it in PendingDeepLinkStore before routing, and parked links come back through
 * the replays flow. Wallet, profile and new-message results go to collector objects that receive
 * this view model, while update, rating and market choices depend on the platform and
 * FlavorConfig.currentFlavor.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.getPlatform
import com.dorvelin.dorvelin.config.AppConfig
import com.dorvelin.dorvelin.config.Flavor
import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowStart
import com.dorvelin.dorvelin.core.analytics.logDeepLinkOpened
import com.dorvelin.dorvelin.core.analytics.logInteraction
import com.dorvelin.dorvelin.core.analytics.logNavigation
import com.dorvelin.dorvelin.core.analytics.logTransaction
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.core.deeplink.DeepLink
import com.dorvelin.dorvelin.core.deeplink.DeepLinkParser
import com.dorvelin.dorvelin.core.deeplink.PendingDeepLinkStore
import com.dorvelin.dorvelin.core.deeplink.SwiftDeepLinkHandler
import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.appupdate.repository.AppUpdateRepository
import com.dorvelin.dorvelin.domain.feature.appupdate.useCase.CheckAppUpdateUseCase
import com.dorvelin.dorvelin.domain.feature.auth.AuthEventBus
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplySocketMessageUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMissedMessagesUseCase.GetMissedMessagesUseCase
import com.dorvelin.dorvelin.domain.feature.message.useCase.observeMissedMessagesCountUseCase.ObserveMissedMessagesCountUseCase
import com.dorvelin.dorvelin.domain.feature.notification.LocalNotificationManager
import com.dorvelin.dorvelin.domain.feature.rating.useCase.CheckShouldShowRatingUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.IncrementAppLaunchUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.SetHasRatedUseCase
import com.dorvelin.dorvelin.domain.feature.rating.useCase.SetNeverAskAgainUseCase
import com.dorvelin.dorvelin.domain.feature.security.useCase.GetBiometricEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketConnectionUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketMessageUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketSignalUseCase
import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContentTitle
import com.dorvelin.dorvelin.domain.feature.statics.usecase.GetStaticsUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCase
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.ChargeWalletUseCase
import com.dorvelin.dorvelin.domain.feature.wallet.useCase.CheckoutUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.feature.main.component.MarketType
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.navigation.gotoAndClearBackStack
import com.dorvelin.dorvelin.presentation.navigation.openAndClearBackstack
import com.dorvelin.dorvelin.presentation.utils.analytics.screenNameOf
import com.dorvelin.dorvelin.review.AppReviewService
import com.dorvelin.dorvelin.update.AppUpdateLaunchResult
import com.dorvelin.dorvelin.update.AppUpdateService
import com.dorvelin.dorvelin.util.AppVersionProvider
import com.dorvelin.dorvelin.util.getPlatformType
import com.dorvelin.dorvelin.util.isAndroid
import com.dorvelin.dorvelin.util.isIos
import com.dorvelin.dorvelin.util.isWeb
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.default_services_title
import ixsalor.composeapp.generated.resources.rate_us_thanks
import ixsalor.composeapp.generated.resources.wallet_charge_error_invalid_amount
import ixsalor.composeapp.generated.resources.wallet_charge_error_max_amount
import ixsalor.composeapp.generated.resources.wallet_charge_error_min_amount
import ixsalor.composeapp.generated.resources.wallet_withdraw_description_default
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import kotlin.time.Duration.Companion.milliseconds

/**
 * Parameters without val (socket connection, app launch, rating check) are used only during init;
 * the internal members are open to the rest of the module, and the collector objects below are
 * handed this@MainViewModel.
 */
class MainViewModel(
    private val checkAppUpdateUseCase: CheckAppUpdateUseCase,
    private val appUpdateRepository: AppUpdateRepository,
    observeSocketConnectionUseCase: ObserveSocketConnectionUseCase,
    private val userUseCase: UserUseCase,
    private val observeSocketMessageUseCase: ObserveSocketMessageUseCase,
    private val observeSocketSignalUseCase: ObserveSocketSignalUseCase,
    private val chargeWalletUseCase: ChargeWalletUseCase,
    private val checkoutUseCase: CheckoutUseCase,
    internal val stringResourceProvider: StringResourceProvider,
    internal val localNotificationManager: LocalNotificationManager,
    private val conversationUseCase: ConversationUseCase,
    private val getMissedMessagesUseCase: GetMissedMessagesUseCase,
    internal val applySocketMessageUseCase: ApplySocketMessageUseCase,
    private val observeMissedMessagesCountUseCase: ObserveMissedMessagesCountUseCase,
    incrementAppLaunchUseCase: IncrementAppLaunchUseCase,
    checkShouldShowRatingUseCase: CheckShouldShowRatingUseCase,
    private val setHasRatedUseCase: SetHasRatedUseCase,
    private val setNeverAskAgainUseCase: SetNeverAskAgainUseCase,
    private val authEventBus: AuthEventBus,
    private val getStaticsUseCase: GetStaticsUseCase,
    private val appUpdateService: AppUpdateService,
    private val appReviewService: AppReviewService,
    private val credentials: UserCredentialsStorage,
    private val pendingDeepLinkStore: PendingDeepLinkStore,
    private val getBiometricEnabledUseCase: GetBiometricEnabledUseCase,
    internal val analytics: AnalyticsManager,
) : BaseVM<MainUiState, MainIntent, MainAction>(MainUiState()) {
    // One parser instance serves every deep link this view model handles, whether it comes from an
    // intent, the Swift callback or a pending replay.
    private val deepLinkParser = DeepLinkParser()

    init {
        // This runs before checkShouldShowRatingUseCase, so the launch counted here is already
        // stored when the rating decision is made.
        incrementAppLaunchUseCase()
        // The rating prompt is only switched on here and by OpenRateUs; dismiss, submit and
        // never-ask intents switch it off.
        if (checkShouldShowRatingUseCase()) {
            updateState { it.copy(showRating = true) }
        }

        // Every connection change is mirrored into isSocketConnected for as long as viewModelScope
        // lives.
        observeSocketConnectionUseCase()
            .onEach { connected -> updateState { it.copy(isSocketConnected = connected) } }
            .launchIn(viewModelScope)

        observeSocketEvents()

        // The count keeps flowing into state on its own coroutine, independent of the socket
        // collectors.
        viewModelScope.launch {
            observeMissedMessagesCountUseCase().collect { count ->
                updateState { it.copy(missedMessagesCount = count) }
            }
        }

        // Any emission on the auth bus, whatever its value, sends the app router to Login with the
        // back stack cleared.
        viewModelScope.launch {
            // The network client has already cleared the tokens of the expired session.
            authEventBus.events.collect { appRouter.gotoAndClearBackStack(Screens.Login) }
        }

        checkForUpdates()
        refreshUserInfo()
        // The five most recent order conversations are fetched with an empty collector, so this
        // call runs the flow but ignores its values.
        viewModelScope.launch { getConversations(5) }
        loadTrainingVideo()

        // Replay deep links that were parked before the user was fully authenticated.
        viewModelScope.launch {
            // isReplay = true keeps the deep-link-opened event from being logged a second time for
            // a link that was already counted on arrival.
            pendingDeepLinkStore.replays.collect { uri ->
                handleDeepLink(uri, "pending", isReplay = true)
            }
        }

        // Only iOS registers the Swift callback, and onCleared unregisters it under the same
        // check, so the registration lasts only as long as this view model.
        if (isIos(getPlatformType())) {
            SwiftDeepLinkHandler.register { uri ->
                viewModelScope.launch { handleDeepLink(uri, "swift") }
            }
        }

        // Seeds the selected tab from whatever the bottom router reports at startup.
        updateState { it.copy(currentBottomDestination = currentDestination()) }

        // A socket reconnect delivers only live events, so re-fetch what may have
        // changed server-side while offline.
        refetchOnReconnect {
            analytics.logCustom("main_refetch_on_reconnect")
            refreshUserInfo()
            // Missed messages are collected with an empty body; the values are not read here.
            viewModelScope.launch { getMissedMessagesUseCase().collect { } }
            loadTrainingVideo()
        }
    }

    // Most branches log their analytics event before the handler runs, so the click is recorded
    // even if the handler later fails or suspends.
    override suspend fun onIntent(intent: MainIntent) {
        when (intent) {
            is MainIntent.NavigateTo -> handleNavigateTo(intent)
            is MainIntent.DrawerItemClicked -> handleDrawerItemClicked(intent)
            // Logout takes two steps: RequestLogout only opens the dialog, and ConfirmLogout does
            // the work.
            MainIntent.RequestLogout -> {
                analytics.logClick("MainScreen", "btn_request_logout")
                updateState { it.copy(showLogoutDialog = true) }
            }

            MainIntent.CancelLogout -> {
                analytics.logInteraction("MainScreen", "logout_dialog", "dismiss")
                updateState { it.copy(showLogoutDialog = false) }
            }

            MainIntent.ConfirmLogout -> {
                analytics.logClick("MainScreen", "btn_confirm_logout")
                handleConfirmLogout()
            }

            // This re-runs the server version check; the drawer's CheckUpdate item goes through
            // startUpdate instead.
            MainIntent.CheckForUpdate -> checkForUpdates()
            MainIntent.DismissUpdateDialog -> {
                analytics.logClick("MainScreen", "btn_dismiss_update")
                updateState { it.copy(showUpdateDialog = false) }
            }

            MainIntent.IgnoreUpdate -> {
                analytics.logClick("MainScreen", "btn_ignore_update")
                handleIgnoreUpdate()
            }

            is MainIntent.OpenUpdateLink -> {
                analytics.logClick("MainScreen", "btn_open_update_link")
                // serverConfirmedUpdate = true means the dialog's url is opened whenever the store
                // flow does not report Launched.
                startUpdate(fallbackUrl = intent.url, serverConfirmedUpdate = true)
            }

            MainIntent.RefreshUserInfo -> refreshUserInfo()
            MainIntent.OpenRateUs -> {
                analytics.logClick("MainScreen", "btn_open_rate_us")
                updateState { it.copy(showRating = true) }
            }

            MainIntent.DismissRateUs -> {
                analytics.logClick("MainScreen", "btn_dismiss_rate_us")
                updateState { it.copy(showRating = false) }
            }

            is MainIntent.SubmitRating -> {
                analytics.logClick("MainScreen", "btn_submit_rating")
                handleSubmitRating(intent)
            }

            MainIntent.NeverAskAgainRating -> {
                analytics.logClick("MainScreen", "btn_never_ask_rating")
                handleNeverAskAgainRating()
            }

            MainIntent.DismissMarketSelection -> {
                analytics.logInteraction("MainScreen", "market_selection_dialog", "dismiss")
                updateState { it.copy(showMarketSelection = false) }
            }

            is MainIntent.OpenMarket -> {
                // For example, MarketType.GOOGLE_PLAY is logged as btn_open_market_google_play.
                analytics.logClick("MainScreen", "btn_open_market_${intent.marketType.name.lowercase()}")
                handleOpenMarket(intent)
            }

            MainIntent.DismissVideoPlayer -> {
                analytics.logInteraction("MainScreen", "app_tutorial_video", "dismiss")
                updateState { it.copy(showVideoPlayer = false) }
            }

            is MainIntent.HandleDeepLink -> handleDeepLink(intent.url, intent.source)

            // Opening either wallet dialog clears its previous error, so a stale validation
            // message is not shown again.
            MainIntent.OpenWalletChargeDialog -> {
                analytics.logClick("MainScreen", "btn_open_wallet_charge")
                updateState { it.copy(showWalletChargeDialog = true, walletChargeError = null) }
            }
            MainIntent.DismissWalletChargeDialog -> {
                analytics.logFlowAbandon("wallet_charge", "dialog", "dismissed")
                updateState { it.copy(showWalletChargeDialog = false, walletChargeError = null) }
            }
            is MainIntent.SubmitWalletCharge -> {
                analytics.logClick("MainScreen", "btn_submit_wallet_charge")
                // The raw text is passed on unchanged; parsing and range checks happen in
                // submitWalletCharge.
                submitWalletCharge(intent.amount)
            }
            MainIntent.OpenWalletWithdrawDialog -> {
                analytics.logClick("MainScreen", "btn_open_wallet_withdraw")
                updateState { it.copy(showWalletWithdrawDialog = true, walletWithdrawError = null) }
            }
            MainIntent.DismissWalletWithdrawDialog -> {
                analytics.logFlowAbandon("wallet_withdraw", "dialog", "dismissed")
                updateState { it.copy(showWalletWithdrawDialog = false, walletWithdrawError = null) }
            }
            is MainIntent.SubmitWalletWithdraw -> {
                analytics.logClick("MainScreen", "btn_submit_wallet_withdraw")
                // Here the amount is already a Long and is sent together with the card number.
                submitWalletWithdraw(intent.amount, intent.cardNumber)
            }
        }
    }

    // The from-screen is read before navigating, so the log records the tab being left; state is
    // then refreshed from the bottom router rather than from the intent.
    private suspend fun handleNavigateTo(intent: MainIntent.NavigateTo) {
        analytics.logNavigation(
            screenNameOf(uiState.value.currentBottomDestination),
            screenNameOf(intent.screens),
            "tab"
        )
        // Home is passed as the second argument alongside the chosen tab.
        bottomRouter.openAndClearBackstack(intent.screens, Screens.Home)
        updateState { it.copy(currentBottomDestination = currentDestination()) }
    }

    private suspend fun handleDrawerItemClicked(intent: MainIntent.DrawerItemClicked) {
        val item = intent.item
        analytics.logClick("MainScreen", "drawer_${item.name.lowercase()}")
        // Branch order matters: the four named items match first, then any item with a screen,
        // then any with a url, so Logout opens its dialog only when it has neither a screen nor a
        // url.
        when {
            // Opens the store page for the fixed package id together with the current flavor's id.
            item == DrawerDestination.RateUs ->
                getPlatform().openRateApp("com.dorvelin.dorvelin", FlavorConfig.currentFlavor.id)

            item == DrawerDestination.AppTutorial -> updateState { it.copy(showVideoPlayer = true) }
            item == DrawerDestination.CheckUpdate -> startUpdate(
                fallbackUrl = AppConfig.URL_APP_UPDATE,
                serverConfirmedUpdate = false,
            )

            // Track Orders switches the bottom tab to Conversations instead of pushing a screen on
            // the app router.
            item == DrawerDestination.TrackOrders -> bottomRouter.goto(Screens.Conversations)
            // Items with a screen route in-app; otherwise fall back to their external url.
            item.screen != null -> appRouter.goto(item.screen)
            item.url != null -> sendAction(MainAction.OpenExternalLink(item.url!!))
            item == DrawerDestination.Logout -> updateState { it.copy(showLogoutDialog = true) }
        }
    }

    // The Long amount and card number go to checkoutUseCase with a description read from
    // resources, and the collector also receives the amount.
    private fun submitWalletWithdraw(amount: Long, cardNumber: String) {
        viewModelScope.launch {
            val description = stringResourceProvider.getString(Res.string.wallet_withdraw_description_default)
            // The flow start and the initiated transaction are logged before the checkout flow is
            // collected, so they are recorded even when it fails.
            analytics.logFlowStart("wallet_withdraw")
            analytics.logTransaction("initiated", amount = amount, method = "wallet_withdraw")
            checkoutUseCase(amount, description, cardNumber).collect(WalletWithdrawCollector(this@MainViewModel, amount))
        }
    }

    private suspend fun handleConfirmLogout() {
        // The logout event is logged while the user id is still set, and clearing the id next
        // detaches later events from that user.
        analytics.logCustom("logout")
        analytics.setUserId(null)
        // A parked deep link must not carry over to the next account signing in.
        pendingDeepLinkStore.clear()
        // Logout runs before navigation, so Splash starts with the session already gone.
        userUseCase.logout()
        updateState { it.copy(showLogoutDialog = false) }
        // Going to Splash with a cleared back stack leaves no screen from the old session to
        // return to.
        appRouter.gotoAndClearBackStack(Screens.Splash)
    }

    private fun handleIgnoreUpdate() {
        // Without update info there is nothing to ignore, so the intent does nothing.
        val appUpdateInfo = uiState.value.appUpdateInfo ?: return
        // Persists the skipped version number; locally the info is marked ignored and the dialog
        // closes, while appUpdateInfo stays set.
        appUpdateRepository.ignoreUpdate(appUpdateInfo.latestVersion)
        updateState { it.copy(appUpdateInfo = appUpdateInfo.copy(isIgnored = true), showUpdateDialog = false) }
    }

    private suspend fun handleSubmitRating(intent: MainIntent.SubmitRating) {
        analytics.logCustom("app_rating_submitted", "score" to intent.rating.toString())

        // Mark as rated
        setHasRatedUseCase(true)
        updateState { it.copy(showRating = false) }

        // A 5-star rating on Android opens the flavor's market, or the market selection when it has none.
        if (intent.rating >= 5 && isAndroid(getPlatformType())) {
            // For example, a 5 on the Myket flavor opens MYKET directly, a flavor outside the four
            // listed opens the selection dialog, and a 4 on any platform only shows the thank-you
            // toast.
            val direct = when (FlavorConfig.currentFlavor) {
                Flavor.Kafiran -> MarketType.BAZAAR
                Flavor.GooglePlay -> MarketType.GOOGLE_PLAY
                Flavor.CafeBazaar -> MarketType.BAZAAR
                Flavor.Myket -> MarketType.MYKET
                else -> null
            }
            if (direct != null) {
                handleOpenMarket(MainIntent.OpenMarket(marketType = direct))
            } else {
                updateState { it.copy(showMarketSelection = true) }
            }
        } else {
            // Below five stars, or on any platform other than Android, the user only gets the
            // thank-you toast.
            sendAction(MainAction.ShowToast(getString(Res.string.rate_us_thanks)))
        }
    }

    private fun handleNeverAskAgainRating() {
        analytics.logCustom("app_rating_never_ask_again")
        setNeverAskAgainUseCase(true)
        updateState { it.copy(showRating = false) }
    }

    // The selection dialog is closed first, whether this call came from that dialog or directly
    // from a rating, and then the market goes to the review service.
    private suspend fun handleOpenMarket(intent: MainIntent.OpenMarket) {
        updateState { it.copy(showMarketSelection = false) }
        appReviewService.requestReview(intent.marketType)
    }

    private fun submitWalletCharge(amountStr: String) {
        // Commas are stripped and every other non-digit is dropped; for example, "12,500" becomes
        // 12500, "1.5" becomes 15, "-100" becomes 100, and "abc" becomes empty and then null.
        val amountValue = amountStr.replace(",", "").filter { it.isDigit() }.toLongOrNull()

        // The flow start is logged before validation, so each rejected attempt records both a
        // start and an abandon.
        analytics.logFlowStart("wallet_charge")

        // Null covers empty input, input with no digits, and digit strings too long for a Long,
        // such as 20 digits.
        if (amountValue == null) {
            analytics.logFlowAbandon("wallet_charge", "validation", "invalid_amount")
            // The message lookup runs in a coroutine and return does not wait for it, so
            // walletChargeError appears shortly after this call returns.
            viewModelScope.launch {
                val message = stringResourceProvider.getString(Res.string.wallet_charge_error_invalid_amount)
                updateState { state -> state.copy(walletChargeError = message) }
            }
            return
        }
        // Both bounds are inclusive: 5000 and 500000000 pass, while 4999 and 500000001 are
        // rejected.
        if (amountValue < 5000) {
            analytics.logFlowAbandon("wallet_charge", "validation_min", "below_min")
            viewModelScope.launch {
                val message = stringResourceProvider.getString(Res.string.wallet_charge_error_min_amount)
                updateState { state -> state.copy(walletChargeError = message) }
            }
            return
        }
        if (amountValue > 500000000) {
            analytics.logFlowAbandon("wallet_charge", "validation_max", "above_max")
            viewModelScope.launch {
                val message = stringResourceProvider.getString(Res.string.wallet_charge_error_max_amount)
                updateState { state -> state.copy(walletChargeError = message) }
            }
            return
        }

        viewModelScope.launch {
            analytics.logTransaction("initiated", amount = amountValue, method = "wallet_charge_gateway")
            // The app's own scheme string is passed along with the validated amount, and results
            // go to SubmitWalletChargeCollector.
            chargeWalletUseCase(amountValue, "dorvelin://").collect(SubmitWalletChargeCollector(this@MainViewModel))
        }
    }

    /**
     * Parks the deep link while the user isn't fully authenticated.
     *
     * @return true when the link was parked (caller must return), false when the
     *   user is authenticated and navigation may proceed.
     *
     * - No access token → park and go to Login.
     * - Still behind the biometric check → park; the link is replayed later.
     */
    private suspend fun parkDeepLinkIfNotAuthenticated(uri: String): Boolean {
        // Without a token the link is stored and Login is opened, unless Login is already showing,
        // so repeated links do not navigate there again.
        if (!credentials.hasAccessToken()) {
            pendingDeepLinkStore.store(uri)
            if (appRouter.currentDestination().baseDestination != Screens.Login) {
                appRouter.gotoAndClearBackStack(Screens.Login)
            }
            return true
        }
        // While still on Splash, the biometric preference decides whether the session is locked.
        val destination = appRouter.currentDestination().baseDestination
        // BiometricCheck always counts as locked, on Splash the first emitted biometric setting
        // decides, and any other screen counts as unlocked.
        val locked = when {
            destination == Screens.BiometricCheck -> true
            // first() suspends until the preference emits once.
            destination == Screens.Splash -> getBiometricEnabledUseCase().first()
            else -> false
        }
        if (locked) {
            pendingDeepLinkStore.store(uri)
            return true
        }
        return false
    }

    private fun handleDeepLink(uri: String, source: String, isReplay: Boolean = false) {
        // Links that fail to parse are logged with the raw uri and dropped, never parked.
        val deepLink = deepLinkParser.parse(uri)
        if (deepLink == null) {
            analytics.logError("deeplink_invalid", "Failed to parse: $uri", "MainScreen")
            return
        }
        // Replayed links were already logged on first arrival.
        if (!isReplay) {
            // Logs the DeepLink subclass name, or an empty name when the class has none.
            analytics.logDeepLinkOpened(deepLink::class.simpleName ?: "", source)
        }
        // Parsing and logging run synchronously, while the auth check and navigation suspend and
        // so run in a coroutine.
        viewModelScope.launch {
            // Not logged in or still behind the biometric gate → hold the link.
            if (parkDeepLinkIfNotAuthenticated(uri)) return@launch
            // This is read once, after the auth gate, and picks the Splash paths inside navigate.
            val isSplash = appRouter.currentDestination().baseDestination == Screens.Splash

            suspend fun navigate(screen: Screens) {
                // Screens that live in the bottom router (and therefore require the Main app router)
                val bottomRouterScreens = setOf<Screens>(
                    Screens.Home,
                    Screens.Categories,
                    Screens.Conversations,
                    Screens.Tools,
                    Screens.Entertainments,
                )
                // Only these five tabs go through bottomRouter; every other screen is opened on
                // appRouter.
                val isBottomRouterScreen = screen in bottomRouterScreens

                if (isBottomRouterScreen) {
                    // From Splash, Main is always opened before the tab; elsewhere Main is opened
                    // only if the app router is not already on it.
                    if (isSplash) {
                        appRouter.gotoAndClearBackStack(Screens.Main)
                        // A 100 ms pause separates opening Main from driving bottomRouter, in both
                        // branches.
                        delay(100.milliseconds)
                        bottomRouter.goto(screen)
                    } else {
                        val dest = appRouter.currentDestination().baseDestination
                        if (dest != Screens.Main) {
                            appRouter.gotoAndClearBackStack(Screens.Main)
                        }
                        delay(100.milliseconds)
                        bottomRouter.goto(screen)
                    }
                } else {
                    if (isSplash) {
                        // From Splash, the target is opened with Main passed as the second
                        // argument, the same way handleNavigateTo passes Home.
                        appRouter.openAndClearBackstack(screen, Screens.Main)
                    } else {
                        appRouter.goto(screen)
                    }
                }
            }

            // Because this when is an expression with no else, every DeepLink subtype must map to
            // a screen here or the code will not compile.
            val screen = when (deepLink) {
                DeepLink.Conversations -> Screens.Conversations
                is DeepLink.ConversationDetail -> Screens.Conversation(
                    conversationId = deepLink.conversationId,
                    type = deepLink.type.name,
                )

                DeepLink.Transactions -> Screens.Transactions
                // Profile is opened with false as its argument.
                DeepLink.Profile -> Screens.Profile(false)
                DeepLink.Categories -> Screens.Categories
                is DeepLink.Services -> {
                    // The link carries no title, so a default resource string is used; this branch
                    // navigates itself and returns, skipping the shared navigate call below.
                    val categoryTitle = getString(Res.string.default_services_title)
                    navigate(Screens.Services(
                        categoryId = deepLink.categoryId,
                        serviceTitle = categoryTitle,
                    ))
                    return@launch
                }
                is DeepLink.Form -> Screens.Form(deepLink.serviceId)
                DeepLink.Tools -> Screens.Tools
                DeepLink.Entertainments -> Screens.Entertainments
                DeepLink.Posts -> Screens.Posts
                is DeepLink.Post -> Screens.Post(deepLink.postId)
                DeepLink.Setting -> Screens.Setting
                DeepLink.Faq -> Screens.Faq
                DeepLink.AboutUs -> Screens.AboutUs
                DeepLink.Notifications -> Screens.Notifications
                DeepLink.Support -> Screens.SupportConversations
            }

            navigate(screen)
        }
    }

    // Holds the latest profile request so refreshUserInfo can cancel it.
    private var userInfoJob: Job? = null

    internal fun refreshUserInfo() {
        // Cancelling first means only the newest refresh delivers results; for example, a
        // reconnect refetch that lands during a manual refresh replaces it.
        userInfoJob?.cancel()
        userInfoJob = viewModelScope.launch {
            userUseCase.getProfile().collect(RefreshUserInfoCollector(this@MainViewModel))
        }
    }

    // ── App update ────────────────────────────────────────────────────────

    private suspend fun startUpdate(fallbackUrl: String, serverConfirmedUpdate: Boolean) {
        // Outside Android, the given url is opened directly and no store flow runs.
        if (!isAndroid(getPlatformType())) {
            sendAction(MainAction.OpenExternalLink(fallbackUrl))
            return
        }

        when (FlavorConfig.currentFlavor) {
            Flavor.GooglePlay,
            Flavor.CafeBazaar,
            Flavor.Myket,
                -> {
                // When started from the drawer (serverConfirmedUpdate false), the store service is
                // asked to show its no-update message; a server-confirmed update skips that
                // message.
                val result = appUpdateService.checkForUpdate(
                    showNoUpdateMessage = !serverConfirmedUpdate,
                )
                // Any result other than Launched falls back to the url, but only for
                // server-confirmed updates; from the drawer the store's own outcome stands.
                if (serverConfirmedUpdate && result != AppUpdateLaunchResult.Launched) {
                    analytics.logCustom(
                        "app_update_store_fallback",
                        "flavor" to FlavorConfig.currentFlavor.id,
                        "result" to result.name,
                    )
                    sendAction(MainAction.OpenExternalLink(fallbackUrl))
                }
            }

            // These flavors have no store update call here and show the market selection dialog
            // instead.
            Flavor.Kafiran,
            Flavor.Website,
            Flavor.SanandajOnly,
            Flavor.DevelopmentServer,
                -> updateState { it.copy(showMarketSelection = true) }
        }
    }

    private fun checkForUpdates() {
        // Web builds never check for updates.
        if (isWeb(getPlatformType())) return
        viewModelScope.launch {
            // Only a success with an available update changes state; errors and no-update results
            // leave any earlier info and dialog flag untouched.
            checkAppUpdateUseCase(AppVersionProvider.getVersionNumber()).collect { result ->
                if (result is DataResult.Success && result.data.isUpdateAvailable) {
                    // For example, an ignored, non-forced version sets the banner info with the
                    // dialog hidden, while an ignored but forced version opens the dialog again.
                    val info = result.data
                    // An ignored version keeps its home banner but opens the dialog again only
                    // when the update is forced.
                    updateState { it.copy(appUpdateInfo = info, showUpdateDialog = info.isForcedUpdate || !info.isIgnored) }
                }
            }
        }
    }

    // ── Private ───────────────────────────────────────────────────────────

    private fun currentDestination(): Screens = bottomRouter.currentDestination()

    override fun onCleared() {
        // Unregisters under the same iOS check used at registration, before the base class clears
        // up.
        if (isIos(getPlatformType())) SwiftDeepLinkHandler.unregister()
        super.onCleared()
    }

    // Three independent collectors run here: order-update signals and edit/delete messages are
    // collected with empty bodies, and only new messages reach a collector object that receives
    // this view model.
    private fun observeSocketEvents() {
        viewModelScope.launch {
            observeSocketSignalUseCase(SocketEvent.OrderUpdate).collect { }
        }
        viewModelScope.launch {
            merge(
                observeSocketMessageUseCase(SocketEvent.EditMessage).map { message -> SocketEvent.EditMessage to message },
                observeSocketMessageUseCase(SocketEvent.DeleteMessage).map { message -> SocketEvent.DeleteMessage to message }
            ).collect {  }
        }
        viewModelScope.launch {
            observeSocketMessageUseCase(SocketEvent.NewMessage).collect(ObserveSocketEventsCollector(this@MainViewModel))
        }
    }

    private fun fetchMissedMessages() {
        viewModelScope.launch {
            getMissedMessagesUseCase().collect { }
        }
    }

    // Collected on the caller's coroutine; init launches it separately so startup is not held up.
    private suspend fun getConversations(limit: Int) {
        conversationUseCase.getConversations(limit = limit, type = ConversationsType.Order)
            .collect { }
    }

    // Removes every notification with that id; an unknown id leaves the list unchanged.
    fun dismissNotification(id: String) {
        updateState { state -> state.copy(notifications = state.notifications.filterNot { it.id == id }) }
    }

    // Takes the video url of the first item; an empty list or a missing video sets null, while a
    // non-success result keeps the previous url.
    private fun loadTrainingVideo() {
        getStaticsUseCase(StaticContentTitle.TRAINING_VIDEO)
            .onEach { result ->
                if (result is DataResult.Success) {
                    val url = result.data.firstOrNull()?.video?.url
                    updateState { it.copy(trainingVideoUrl = url) }
                }
            }
            .launchIn(viewModelScope)
    }
}

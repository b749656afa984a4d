/*
 * Decides where the app goes after launch, based on the stored access token, the cached user, the
 * profile fetched from the network and local conversation counts. Startup warms the emoji cache
 * and runs startUp in parallel, and it also checks the VPN state for a warning. startUp takes the
 * cache path when a stored user exists and the network path when it does not, and both end in
 * routeUser. The navigationTriggered flag and a check that the router is still on Splash keep
 * routing to one time. A Retry intent clears the flag and runs the sequence again, either from the
 * user or from a reconnect while in Retry mode.
 */
package com.dorvelin.dorvelin.presentation.feature.splash

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCase
import com.dorvelin.dorvelin.domain.feature.emoji.repository.EmojiRepository
import com.dorvelin.dorvelin.domain.feature.security.useCase.GetBiometricEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.navigation.gotoAndClearBackStack
import com.dorvelin.dorvelin.presentation.navigation.openAndClearBackstack
import com.dorvelin.dorvelin.util.SafeLogger
import com.dorvelin.dorvelin.util.expect.isConnectedToVpn
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SplashViewModel(
    private val userUseCase: UserUseCase,
    private val credentials: UserCredentialsStorage,
    private val emojiRepository: EmojiRepository,
    private val getBiometricEnabledUseCase: GetBiometricEnabledUseCase,
    private val conversationUseCase: ConversationUseCase,
    private val analytics: AnalyticsManager
) : BaseVM<SplashUiState, SplashIntent, SplashAction>(SplashUiState()) {

    /**
     * Set once routing has happened or been found already done. routeUser and the Retry-mode error
     * branch skip their work while it is true, and only the Retry intent clears it.
     */
    private var navigationTriggered = false

    init {
        checkVpnStatus()
        viewModelScope.launch {
            launch {
                try {
                    // The collector body is empty; collecting only drives the caching flow. The
                    // child launch lets startUp proceed without waiting for it, and catching here
                    // stops a failure from cancelling the parent coroutine that runs startUp.
                    emojiRepository.ensureEmojisCached().collectLatest { }
                } catch (e: Exception) {
                    // Silently handle error in background fetch
                }
            }
            startUp()
        }

        refetchOnReconnect {
            // Restarts only from the Retry screen, so a reconnect during loading or after routing
            // does nothing.
            if (uiState.value.mode == SplashScreenMode.Retry) {
                analytics.logCustom("splash_retry_on_reconnect")
                sendIntent(SplashIntent.Retry)
            }
        }
    }

    private fun checkVpnStatus() {
        viewModelScope.launch {
            val isConnected = isConnectedToVpn()
            updateState { it.copy(showVpnWarning = isConnected) }
        }
    }

    override suspend fun onIntent(intent: SplashIntent) {
        when (intent) {
            is SplashIntent.Retry -> {
                analytics.logClick("SplashScreen", "btn_retry")
                updateState {
                    it.copy(
                        mode = SplashScreenMode.Loading
                    )
                }
                checkVpnStatus()
                // Cleared so routeUser can navigate again on this new attempt. startUp runs in its
                // own coroutine so onIntent returns at once.
                navigationTriggered = false
                viewModelScope.launch { startUp() }
            }
        }
    }

    private suspend fun startUp() {
        // Guard: if we've already navigated away, don't re-route
        if (appRouter.currentDestination().baseDestination != Screens.Splash) {
            SafeLogger.d("SplashViewModel", "startUp aborted: navigation already triggered")
            navigationTriggered = true
            return
        }

        if (!credentials.hasAccessToken()) {
            analytics.logCustom("app_start_routed", "destination" to "login")
            appRouter.gotoAndClearBackStack(Screens.Login)
            return
        }

        // Show the cached city before any other I/O
        credentials.getCity()?.takeIf { it.isNotBlank() }?.let { city ->
            updateState {
                it.copy(cityName = city)
            }
        }

        // A stored user is routed right away without waiting on the network; with none, routing
        // waits for fetchProfile.
        val cachedUser: User? = credentials.getUser()

        if (cachedUser == null) {
            analytics.logCustom("app_start_path", "source" to "network")
            fetchProfile()
            return
        } else {
            analytics.logCustom("app_start_path", "source" to "cache")
            routeUser(cachedUser)
            // Runs after routing and only saves a successful result, so fresh data reaches storage
            // without moving the user again. Loading and Error emissions are ignored and thrown
            // exceptions are only logged.
            refreshProfileInBackground()
        }
    }

    private fun refreshProfileInBackground() {
        viewModelScope.launch {
            try {
                userUseCase.getProfile().collect { result ->
                    if (result is DataResult.Success) {
                        saveUser(result.data)
                    }
                }
            } catch (e: Exception) {
                analytics.logThrowable(e, "SplashScreen")
            }
        }
    }

    private suspend fun fetchProfile() {
        userUseCase.getProfile().collect { result ->
            when (result) {
                is DataResult.Loading -> {
                    // Loading emissions with inLoading false leave the mode unchanged.
                    if (result.inLoading) updateState {
                        it.copy(mode = SplashScreenMode.Loading)
                    }
                }

                is DataResult.Success -> {
                    saveUser(result.data)
                    routeUser(result.data)
                }

                is DataResult.Error -> {
                    // simpleName is null for anonymous classes, hence the fallback name.
                    analytics.logError(result.exception::class.simpleName ?: "network_error", result.exception.message ?: "no message", "SplashScreen")
                    // If an earlier emission already routed the user, a later error does not put
                    // the Retry screen back.
                    if (!navigationTriggered) updateState {
                        it.copy(mode = SplashScreenMode.Retry)
                    }
                }
            }
        }
    }

    /**
     * Each optional field is stored only when non-blank, so a blank or missing value leaves the
     * earlier stored value in place.
     */
    private fun saveUser(user: User) {
        credentials.saveUser(user)

        // Cache city from user profile
        user.city?.title?.takeIf { it.isNotBlank() }?.let {
            credentials.saveCity(it)
        }

        // Cache province
        user.province?.title?.takeIf { it.isNotBlank() }?.let {
            credentials.saveProvince(it)
        }

        user.id?.takeIf { it.isNotBlank() }?.let {
            credentials.saveUserId(it)
        }

        // Cache phone number
        user.phone?.takeIf { it.isNotBlank() }?.let {
            credentials.savePhoneNumber(it)
        }
    }

    private suspend fun routeUser(user: User) {
        if (navigationTriggered) return

        // Check if navigation already happened
        if (appRouter.currentDestination().baseDestination != Screens.Splash) {
            SafeLogger.d("SplashViewModel", "Navigation already triggered by another source. Current: ${appRouter.currentDestination()}")
            navigationTriggered = true
            return
        }

        // Set before the suspending flow reads below, so a second call arriving while this one
        // waits returns at the first check instead of navigating twice.
        navigationTriggered = true

        // A single blank field is enough, for example a user with every field set except gender is
        // sent to profile completion.
        val hasIncompleteProfile = user.name.isNullOrBlank() ||
                user.lastName.isNullOrBlank() ||
                user.birthday.isNullOrBlank() ||
                user.city?.title.isNullOrBlank() ||
                user.province?.title.isNullOrBlank() ||
                user.gender.isNullOrBlank()

        // Computed on every path but only used for the main screen. For example, pendingOrders = 0
        // and unread = 3 gives Screens.Conversations, while 0 and 0 gives null, which keeps the
        // default tab. Any failure in either read also gives null, so routing still completes.
        val targetTab = try {
            val pendingOrders = conversationUseCase.getLocalPendingConversationsCount().first()
            val pendingUnreadMessages = conversationUseCase.getLocalOrderUnreadMessagesCount().first()

            if (pendingOrders > 0 || pendingUnreadMessages > 0) {
                SafeLogger.d("SplashViewModel", "checkPendingOrdersOrUnreadMessages: pending=$pendingOrders, unread=$pendingUnreadMessages")
                Screens.Conversations
            } else {
                null
            }
        } catch (e: Exception) {
            analytics.logThrowable(e, "SplashScreen")
            null
        }

        if (hasIncompleteProfile) {
            analytics.logCustom("app_start_routed", "destination" to "profile_completion")
            appRouter.openAndClearBackstack(Screens.Profile(isFromSplash = true), Screens.Main)
        } else {
            // Only the first emitted value of the setting is used; later changes do not reroute.
            val biometricEnabled = getBiometricEnabledUseCase().first()

            if (biometricEnabled) {
                analytics.logCustom("app_start_routed", "destination" to "biometric_check")
                appRouter.gotoAndClearBackStack(Screens.BiometricCheck)
            } else {
                analytics.logCustom("app_start_routed", "destination" to "main", "initial_tab" to if (targetTab != null) "conversations" else "home")
                appRouter.gotoAndClearBackStack(Screens.Main)
                
                // The tab switch goes through bottomRouter after Main has been opened, so it only
                // happens on the path that lands on Main.
                targetTab?.let { bottomRouter.goto(it) }
            }
        }
    }
}

/*
 * Backs the settings screen by turning each SettingIntent into state updates, preference writes,
 * analytics events, one-off actions or navigation. On construction it reads the date-notification
 * flag from Settings. It also starts collecting the theme, text-scale, animation and biometric
 * flows into SettingUiState, sets the biometric type for the platform and loads the profile.
 * Preference changes are written through the set use cases, and the screen value comes back
 * through the matching observed flow rather than being copied into state here. Language and
 * date-notification changes only touch state. Biometric changes are saved only after a successful
 * authentication, and logout ends by navigating to Splash with a cleared back stack.
 */
package com.dorvelin.dorvelin.presentation.feature.setting

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logPerformance
import com.dorvelin.dorvelin.core.analytics.logToggle
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.security.useCase.GetBiometricEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.security.useCase.SetBiometricEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.model.AppTextScale
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetAnimationsEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetTextScaleUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetThemeModeUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetAnimationsEnabledUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetTextScaleUseCase
import com.dorvelin.dorvelin.domain.feature.theme.useCase.SetThemeModeUseCase
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.navigation.gotoAndClearBackStack
import com.dorvelin.dorvelin.util.PlatformType
import com.dorvelin.dorvelin.util.biometric.BiometricAuthenticator
import com.dorvelin.dorvelin.util.getPlatformType
import com.russhwolf.settings.Settings
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.biometric_authentication_description
import ixsalor.composeapp.generated.resources.biometric_authentication_negative_button
import ixsalor.composeapp.generated.resources.biometric_authentication_subtitle
import ixsalor.composeapp.generated.resources.biometric_authentication_title
import ixsalor.composeapp.generated.resources.setting_terms
import ixsalor.composeapp.generated.resources.support_added_success
import kotlin.time.Clock
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingViewModel(
    private val userUseCase: UserUseCase,
    private val getThemeModeUseCase: GetThemeModeUseCase,
    private val setThemeModeUseCase: SetThemeModeUseCase,
    private val getTextScaleUseCase: GetTextScaleUseCase,
    private val setTextScaleUseCase: SetTextScaleUseCase,
    private val getBiometricEnabledUseCase: GetBiometricEnabledUseCase,
    private val setBiometricEnabledUseCase: SetBiometricEnabledUseCase,
    private val getAnimationsEnabledUseCase: GetAnimationsEnabledUseCase,
    private val setAnimationsEnabledUseCase: SetAnimationsEnabledUseCase,
    private val biometricAuthenticator: BiometricAuthenticator,
    private val analytics: AnalyticsManager,
) :
    BaseVM<SettingUiState, SettingIntent, SettingAction>(SettingUiState()),
    KoinComponent {

    /**
     * Resolved lazily by Koin's inject delegate, so the first access happens in init when the date
     * flag is read.
     */
    private val settings: Settings by inject()

    init {
        // Falls back to true when the key has never been stored.
        val dateNotificationEnabled = settings.getBoolean("date_notification_enabled", true)
        updateState { it.copy(showDateNotification = dateNotificationEnabled) }
        // The observers below each update a different state field, so the order they are started
        // in does not affect the result.
        loadProfile()
        observeThemeMode()
        observeTextScale()
        observeAnimationsEnabled()
        observeBiometricState()
        detectBiometricType()
        observeAnnouncements(AnnouncementPage.Settings)
        // loadProfile re-reads the phone number as well as the profile, so both refresh after
        // reconnection.
        refetchOnReconnect {
            analytics.logCustom("setting_refetch_on_reconnect")
            loadProfile()
        }
    }

    override suspend fun onIntent(intent: SettingIntent) {
        when (intent) {
            is SettingIntent.Announcement -> {
                // The inner announcement intent is handed to the base class handler.
                handleAnnouncementIntent(intent.intent)
                return
            }

            SettingIntent.Load -> loadProfile()

            SettingIntent.Refresh -> {
                analytics.logClick(SCREEN_NAME, "btn_refresh")
                loadProfile()
            }

            is SettingIntent.ChangeLanguage -> {
                // The lowercased constant name is used as the analytics label.
                val languageName = intent.language.name.lowercase()
                analytics.logClick(SCREEN_NAME, "setting_language", languageName)
                updateState { it.copy(currentLanguage = intent.language) }
            }

            is SettingIntent.ToggleDateNotification -> {
                analytics.logToggle(SCREEN_NAME, "toggle_date_notification", intent.enabled)
                updateState { it.copy(showDateNotification = intent.enabled) }
            }

            is SettingIntent.ChangeTextScale -> {
                // Out-of-range slider values snap to the nearest level, so 5 becomes 3
                // (EXTRA_LARGE) and -2 becomes 0 (SMALL). This mapping must stay the inverse of
                // the one in observeTextScale.
                val level = intent.value.coerceIn(0, 3)
                val scale = when (level) {
                    0 -> AppTextScale.SMALL
                    1 -> AppTextScale.MEDIUM
                    2 -> AppTextScale.LARGE
                    else -> AppTextScale.EXTRA_LARGE
                }
                val scaleName = scale.name.lowercase()
                analytics.logClick(SCREEN_NAME, "setting_text_scale", scaleName)
                // textScaleSliderValue is not set here; it updates when the text-scale flow emits
                // the saved scale.
                setTextScaleUseCase(scale)
            }

            is SettingIntent.ChangeThemeMode -> {
                val modeName = intent.mode.name.lowercase()
                analytics.logClick(SCREEN_NAME, "setting_theme_mode", modeName)
                setThemeModeUseCase(intent.mode)
                // The dialog closes after saving, and currentThemeMode follows from the theme
                // flow.
                updateState { it.copy(showThemeDialog = false) }
            }

            is SettingIntent.ToggleBiometric -> {
                // The timer starts before the prompt strings are loaded, so the logged duration
                // covers resource lookup plus the time the user spends in the prompt.
                val startTime = Clock.System.now().toEpochMilliseconds()
                val title = getString(Res.string.biometric_authentication_title)
                val subtitle = getString(Res.string.biometric_authentication_subtitle)
                val description = getString(Res.string.biometric_authentication_description)
                val negativeButton =
                    getString(Res.string.biometric_authentication_negative_button)
                // The new value is saved only in onSuccess. A failed authentication leaves the
                // stored flag, and therefore isBiometricEnabled, unchanged.
                biometricAuthenticator.authenticate(
                    title = title,
                    subtitle = subtitle,
                    description = description,
                    negativeButton = negativeButton,
                ).onSuccess {
                    val duration = Clock.System.now().toEpochMilliseconds() - startTime
                    analytics.logPerformance("biometric_auth", duration, true)
                    analytics.logToggle(SCREEN_NAME, "toggle_biometric", intent.enabled)
                    setBiometricEnabledUseCase(intent.enabled)
                }.onFailure { error ->
                    val duration = Clock.System.now().toEpochMilliseconds() - startTime
                    analytics.logPerformance("biometric_auth", duration, false)
                    analytics.logError(
                        "biometric_auth_failed",
                        error::class.simpleName ?: "unknown",
                        SCREEN_NAME
                    )
                }
            }

            is SettingIntent.ToggleAnimations -> {
                analytics.logToggle(SCREEN_NAME, "toggle_animations", intent.enabled)
                setAnimationsEnabledUseCase(intent.enabled)
            }

            SettingIntent.AddSupportContact -> {
                analytics.logClick(SCREEN_NAME, "btn_add_support_contact")
                // The message is resolved before the toast action is sent, so the screen receives
                // ready text.
                val message = getString(Res.string.support_added_success)
                sendAction(SettingAction.ShowToast(message))
            }

            SettingIntent.NavigateToProfile -> {
                analytics.logClick(SCREEN_NAME, "item_profile_header")
                appRouter.goto(Screens.Profile())
            }

            SettingIntent.NavigateToFaq -> {
                analytics.logClick(SCREEN_NAME, "item_faq")
                appRouter.goto(Screens.Faq)
            }

            SettingIntent.NavigateToAboutUs -> {
                analytics.logClick(SCREEN_NAME, "item_about_us")
                appRouter.goto(Screens.AboutUs)
            }

            SettingIntent.NavigateToPrivacy -> {
                analytics.logClick(SCREEN_NAME, "item_privacy_terms")
                val title = getString(Res.string.setting_terms)
                // Terms open in the in-app web view under the localized settings title.
                val url = "https://app.example/terms"
                appRouter.goto(Screens.Webview(url = url, title = title))
            }

            SettingIntent.ShowLogoutDialog -> {
                analytics.logClick(SCREEN_NAME, "btn_show_logout_dialog")
                updateState { it.copy(showLogoutDialog = true) }
            }

            SettingIntent.DismissLogoutDialog -> {
                analytics.logClick(SCREEN_NAME, "btn_dismiss_logout_dialog")
                updateState { it.copy(showLogoutDialog = false) }
            }

            SettingIntent.ConfirmLogout -> {
                analytics.logClick(SCREEN_NAME, "btn_confirm_logout")
                // logout closes the dialog itself, so this branch does not update state.
                logout()
            }

            SettingIntent.ShowThemeDialog -> {
                analytics.logClick(SCREEN_NAME, "btn_show_theme_dialog")
                updateState { it.copy(showThemeDialog = true) }
            }

            SettingIntent.DismissThemeDialog -> {
                analytics.logClick(SCREEN_NAME, "btn_dismiss_theme_dialog")
                updateState { it.copy(showThemeDialog = false) }
            }
        }
    }

    private fun observeThemeMode() {
        // Each observer collects in viewModelScope and keeps running until the view model is
        // cleared.
        getThemeModeUseCase()
            .onEach { mode ->
                updateState { it.copy(currentThemeMode = mode) }
            }
            .launchIn(viewModelScope)
    }

    private fun observeTextScale() {
        getTextScaleUseCase()
            .onEach { scale ->
                val index = when (scale) {
                    AppTextScale.SMALL -> 0
                    AppTextScale.MEDIUM -> 1
                    AppTextScale.LARGE -> 2
                    AppTextScale.EXTRA_LARGE -> 3
                }
                updateState { it.copy(textScaleSliderValue = index) }
            }
            .launchIn(viewModelScope)
    }

    private fun observeBiometricState() {
        getBiometricEnabledUseCase()
            .onEach { enabled ->
                updateState { it.copy(isBiometricEnabled = enabled) }
            }
            .launchIn(viewModelScope)
    }

    private fun observeAnimationsEnabled() {
        getAnimationsEnabledUseCase()
            .onEach { enabled ->
                updateState { it.copy(isAnimationsEnabled = enabled) }
            }
            .launchIn(viewModelScope)
    }

    private fun detectBiometricType() {
        // Any platform other than Android or iOS gets NONE.
        val type = when (getPlatformType()) {
            PlatformType.ANDROID -> BiometricType.FINGERPRINT
            PlatformType.IOS -> BiometricType.FACE_ID
            else -> BiometricType.NONE
        }
        updateState { it.copy(biometricType = type) }
    }

    private fun loadProfile() {
        viewModelScope.launch {
            val phone = userUseCase.getPhoneNumber()
            // A missing phone number is shown as an empty string rather than null.
            updateState { it.copy(profilePhone = phone ?: "") }

            // collect suspends for as long as the profile flow keeps emitting, so the phone is
            // always set before the first profile result arrives.
            userUseCase.getProfile().collect { result ->
                when (result) {
                    is DataResult.Success -> updateState {
                        // Missing parts become empty before joining, and trim removes the stray
                        // space. A name of "Ana" with a null last name yields "Ana", and two nulls
                        // yield "".
                        it.copy(
                            profileName = "${result.data.name ?: ""} ${result.data.lastName ?: ""}".trim(),
                            profileAvatarUrl = result.data.avatar?.url,
                        )
                    }

                    is DataResult.Error -> analytics.logError(
                        "setting_load_profile_failed",
                        result.exception::class.simpleName ?: "unknown",
                        SCREEN_NAME
                    )

                    is DataResult.Loading -> {}
                }
            }
        }
    }

    private fun logout() {
        viewModelScope.launch {
            val startTime = Clock.System.now().toEpochMilliseconds()
            // The dialog is hidden before the logout call, so it does not stay open while that
            // call suspends.
            updateState { it.copy(showLogoutDialog = false) }
            // Exceptions from logout are caught so that the navigation below still runs, with the
            // failure recorded as a performance sample and an error event.
            try {
                userUseCase.logout()
                val duration = Clock.System.now().toEpochMilliseconds() - startTime
                analytics.logPerformance("user_logout", duration, true)
            } catch (e: Exception) {
                val duration = Clock.System.now().toEpochMilliseconds() - startTime
                analytics.logPerformance("user_logout", duration, false)
                analytics.logError(
                    "user_logout_failed",
                    e::class.simpleName ?: "unknown",
                    SCREEN_NAME
                )
            }
            // This sits outside the try, so the user is sent to Splash with the back stack cleared
            // whether logout succeeded or threw.
            appRouter.gotoAndClearBackStack(Screens.Splash)
        }
    }

    private companion object {
        /**
         * This label is passed as the screen name in every analytics call from this view model.
         */
        const val SCREEN_NAME = "SettingScreen"
    }
}

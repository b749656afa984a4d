/*
 * Drives a two-step phone login: an 11-digit phone number is sent to request a one-time code, then
 * a 6-digit code is sent to log in, after which the app moves to the splash screen with the back
 * stack cleared. Intents from the UI go through onIntent, which cleans the input, writes it to the
 * shared ui state and may chain into the submit methods. Each request collects a flow of
 * DataResult values and maps Loading, Success and Error onto the loading flags, the current step
 * and the field errors. A single countdown job drives the resend timer; it is cancelled whenever a
 * new countdown starts or the user returns to phone entry.
 */
package com.dorvelin.dorvelin.presentation.feature.login

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.config.AppConfig
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowEnd
import com.dorvelin.dorvelin.core.analytics.logFlowStart
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.auth.useCase.AuthUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.navigation.gotoAndClearBackStack
import com.dorvelin.dorvelin.presentation.utils.StringResourceProviderImpl
import com.dorvelin.dorvelin.util.digitsOnly
import com.dorvelin.dorvelin.util.expect.isDebug
import com.dorvelin.dorvelin.util.toEnglishDigits
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.empty_phone_number
import ixsalor.composeapp.generated.resources.error_invalid_otp
import ixsalor.composeapp.generated.resources.field_error_exact_length
import ixsalor.composeapp.generated.resources.initial_otp_timer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Clock

class LoginViewModel(
    private val authUseCase: AuthUseCase,
    internal val analytics: AnalyticsManager,
    private val stringProvider: StringResourceProvider = StringResourceProviderImpl(),
) : BaseVM<LoginUiState, LoginIntent, LoginAction>(LoginUiState()) {

    /**
     * The only running timer coroutine, kept so that a new countdown, going back or changing the
     * number can cancel it before another one writes timerText.
     */
    private var countdownJob: Job? = null

    init {
        observeAnnouncements(AnnouncementPage.Login)
        // A countdown starts here only if the initial state is already on OTP_VERIFICATION;
        // otherwise the first timer starts after a successful code request.
        if (uiState.value.currentStep == LoginStep.OTP_VERIFICATION) {
            startOtpCountdown(AppConfig.OTP_TIMER_SEC)
        }
    }

    override suspend fun onIntent(intent: LoginIntent) {
        when (intent) {
            is LoginIntent.UpdatePhone -> {
                // Digit count before this edit, so auto-submit fires only when an edit reaches 11
                // digits. Pasting 12 digits into a field holding 3 gives typedDigits 3, truncates
                // to 11 and submits; editing one digit of a number that already has 11 digits does
                // not submit.
                val typedDigits = uiState.value.phoneNumber.filter { it.isDigit() }.length
                // Non-English digits are converted first so the digit filter keeps them, and
                // anything past 11 digits is dropped.
                val phone = intent.phone.toEnglishDigits().filter { it.isDigit() }.take(11)
                updateState { it.copy(phoneNumber = phone) }
                // Auto-submit only when this edit completes the 11-digit number
                if (!uiState.value.isLoading && typedDigits < 11 && phone.length == 11) {
                    sendIntent(LoginIntent.SubmitPhone)
                }
            }

            is LoginIntent.UpdateOtp -> {
                // Same cleaning, capped at 6 digits. Each edit clears the old error, and unlike
                // the phone field any edit that leaves 6 digits submits again.
                val otp = intent.otp.toEnglishDigits().filter { it.isDigit() }.take(6)
                updateState { it.copy(otpCode = otp, otpError = null) }
                if (otp.length == 6 && !uiState.value.isLoading) {
                    sendIntent(LoginIntent.SubmitOtp)
                }
            }

            LoginIntent.SubmitPhone -> submitPhoneNumber()
            LoginIntent.SubmitOtp -> submitOtpCode()
            LoginIntent.ResendOtp -> resendOtp()

            LoginIntent.GoBack -> {
                // Abandonment is logged only when leaving the code step. ChangePhoneNumber below
                // logs it every time. Both reset to phone entry and keep the phone number.
                if (uiState.value.currentStep == LoginStep.OTP_VERIFICATION) {
                    analytics.logFlowAbandon("login", "otp_verification", "go_back")
                }
                countdownJob?.cancel()
                val initialTimer = stringProvider.getString(Res.string.initial_otp_timer)
                // Clears the code and restores the initial timer text with resend disabled, so the
                // next code request starts from a clean code step.
                updateState { it.copy(currentStep = LoginStep.PHONE_NUMBER, otpCode = "", timerText = initialTimer, canResendOtp = false, otpError = null) }
            }

            LoginIntent.ChangePhoneNumber -> {
                analytics.logFlowAbandon("login", "otp_verification", "change_phone_number")
                countdownJob?.cancel()
                val initialTimer = stringProvider.getString(Res.string.initial_otp_timer)
                updateState { it.copy(currentStep = LoginStep.PHONE_NUMBER, otpCode = "", timerText = initialTimer, canResendOtp = false, otpError = null) }
            }

            LoginIntent.OpenTerms -> {
                analytics.logClick("LoginScreen", "btn_terms")
                appRouter.goto(Screens.Terms)
            }

            is LoginIntent.Announcement -> handleAnnouncementIntent(intent.intent)
        }
    }

    /**
     * Checks run in order: already loading, blank number, then digit count. Only a number with
     * exactly 11 digits reaches the request.
     */
    fun submitPhoneNumber() {
        val currentValue = uiState.value
        if (currentValue.isLoading) return

        if (currentValue.phoneNumber.isBlank()) {
            // Error text is resolved and written inside a launched coroutine, and the method
            // returns straight after launching it.
            viewModelScope.launch {
                val error = stringProvider.getString(Res.string.empty_phone_number)
                updateState { it.copy(phoneError = error) }
            }
            return
        }
        val digitsCount = currentValue.phoneNumber.digitsOnly().length
        if (digitsCount != 11) {
            viewModelScope.launch {
                // The message takes 11 as its argument, so a 10-digit entry gets the exact-length
                // error.
                val error = stringProvider.getString(Res.string.field_error_exact_length, 11)
                updateState { it.copy(phoneError = error) }
            }
            return
        }

        viewModelScope.launch {
            // The number is read again from state inside the coroutine rather than taken from
            // currentValue.
            val number = uiState.value.phoneNumber.digitsOnly()
            updateState { it.copy(isLoading = true, phoneError = null) }
            analytics.logClick("LoginScreen", "btn_submit_phone")

            authUseCase.requestOtp(number).collect { result ->
                when (result) {
                    is DataResult.Loading -> updateState { it.copy(isLoading = result.inLoading) }
                    is DataResult.Success -> {
                        analytics.logFlowStart("login", "phone_number")
                        if (isDebug()) {
                            // Debug builds show the server message as a toast, or empty text when
                            // it is null.
                            sendAction(LoginAction.ShowToast(result.data.message ?: ""))
                        }
                        updateState {
                            it.copy(
                                isLoading = false,
                                currentStep = LoginStep.OTP_VERIFICATION,
                            )
                        }
                        // The step is switched to code entry before the countdown starts.
                        startOtpCountdown(AppConfig.OTP_TIMER_SEC)
                    }
                    is DataResult.Error -> {
                        // The error name falls back to "auth_error" when the exception class has
                        // no simple name.
                        analytics.logError(result.exception::class.simpleName ?: "auth_error", result.exception.message ?: "no message", "LoginScreen")
                        updateState { it.copy(isLoading = false, phoneError = result.exception.message.orEmpty()) }
                    }
                }
            }
        }
    }

    fun submitOtpCode() {
        val currentValue = uiState.value
        if (currentValue.isLoading) return

        // Any code that is not exactly 6 characters long gets the invalid-code error without a
        // request.
        if (currentValue.otpCode.length != 6) {
            viewModelScope.launch {
                val error = stringProvider.getString(Res.string.error_invalid_otp)
                updateState { it.copy(otpError = error) }
            }
            return
        }

        viewModelScope.launch {
            updateState { it.copy(isLoading = true, otpError = null) }
            val number = uiState.value.phoneNumber.digitsOnly()
            analytics.logClick("LoginScreen", "btn_submit_otp")
            // Taken before the login call, so the logged duration covers the request. For example,
            // a start of 1000 and an end of 1850 log 850 ms.
            val otpStartTime = Clock.System.now().toEpochMilliseconds()

            authUseCase.login(number, uiState.value.otpCode).collect { result ->
                when (result) {
                    is DataResult.Loading -> updateState { it.copy(isLoading = result.inLoading) }
                    is DataResult.Success -> {
                        val duration = Clock.System.now().toEpochMilliseconds() - otpStartTime
                        analytics.logFlowEnd("login", duration)
                        // Navigation happens before isVerified is set.
                        appRouter.gotoAndClearBackStack(Screens.Splash)
                        updateState { it.copy(isLoading = false, isVerified = true) }
                    }
                    is DataResult.Error -> {
                        analytics.logError(result.exception::class.simpleName ?: "auth_error", result.exception.message ?: "no message", "LoginScreen")
                        updateState { it.copy(isLoading = false, otpError = result.exception.message.orEmpty()) }
                    }
                }
            }
        }
    }

    fun resendOtp() {
        val currentValue = uiState.value
        // Resending uses its own isResendingOtp flag, so a resend in progress does not set
        // isLoading; the guard checks both flags.
        if (currentValue.isResendingOtp || currentValue.isLoading) return

        viewModelScope.launch {
            val number = uiState.value.phoneNumber.digitsOnly()
            analytics.logClick("LoginScreen", "btn_resend_otp")

            authUseCase.requestOtp(number).collect { result ->
                when (result) {
                    is DataResult.Loading -> updateState { it.copy(isResendingOtp = result.inLoading, otpError = null) }
                    is DataResult.Success -> {
                        if (isDebug()) {
                            sendAction(LoginAction.ShowToast(result.data.message ?: ""))
                        }
                        updateState { it.copy(isResendingOtp = false) }
                        // Restarting cancels the previous timer job and disables resend again
                        // until this one ends.
                        startOtpCountdown(AppConfig.OTP_TIMER_SEC)
                    }
                    is DataResult.Error -> {
                        analytics.logError(result.exception::class.simpleName ?: "auth_error", result.exception.message ?: "no message", "LoginScreen")
                        updateState { it.copy(isResendingOtp = false, otpError = result.exception.message.orEmpty()) }
                    }
                }
            }
        }
    }

    /**
     * Shows the full time with resend disabled, then ticks once a second and enables resend at
     * zero. With seconds = 3 the text goes 00:03, 00:02, 00:01, 00:00. With zero or less, the loop
     * is skipped and resend is enabled at once.
     */
    internal fun startOtpCountdown(seconds: Int) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            var remaining = seconds
            updateState { it.copy(timerText = formatSeconds(remaining), canResendOtp = false) }
            while (remaining > 0) {
                delay(1_000)
                remaining -= 1
                updateState { it.copy(timerText = formatSeconds(remaining)) }
            }
            updateState { it.copy(canResendOtp = true) }
        }
    }

    /**
     * Pads minutes and seconds to two digits, so 125 gives "02:05". Minutes above 99 keep all
     * their digits, so 6000 gives "100:00".
     */
    internal fun formatSeconds(total: Int): String {
        val minutes = total / 60
        val secs = total % 60
        return minutes.toString().padStart(2, '0') + ":" + secs.toString().padStart(2, '0')
    }
}

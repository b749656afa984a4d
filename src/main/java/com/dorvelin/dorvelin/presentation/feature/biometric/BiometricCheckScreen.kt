/*
 * Runs a biometric unlock gate as a Compose screen that prompts once on first composition and lets
 * the user retry from BiometricContent after a failure. A local authenticate function blocks
 * overlapping or repeated runs through the Loading and Success states. It counts attempts and
 * reports each one to analytics as a flow start, retry step, end or abandon. State, attempt count
 * and flow start time sit in remembered holders so they survive recomposition, and the launched
 * coroutine writes state back, which recomposes the content. On success it waits briefly, then
 * routes to Main with gotoAndClearBackStack.
 */
package com.dorvelin.dorvelin.presentation.feature.biometric

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowEnd
import com.dorvelin.dorvelin.core.analytics.logFlowStart
import com.dorvelin.dorvelin.core.analytics.logFlowStep
import com.dorvelin.dorvelin.core.analytics.logPerformance
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.presentation.component.SecureScreen
import com.dorvelin.dorvelin.presentation.feature.biometric.component.BiometricContent
import com.dorvelin.dorvelin.presentation.feature.biometric.component.BiometricState
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.gotoAndClearBackStack
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberAnalytics
import com.dorvelin.dorvelin.util.PlatformType
import com.dorvelin.dorvelin.util.getPlatformType
import com.dorvelin.dorvelin.util.biometric.BiometricAuthenticator
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.biometric_authentication_description
import ixsalor.composeapp.generated.resources.biometric_authentication_negative_button
import ixsalor.composeapp.generated.resources.biometric_authentication_subtitle
import ixsalor.composeapp.generated.resources.biometric_authentication_title
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * Entry screen: attempts biometric auth immediately on open. Success → Main
 * after a short delay, Error → BiometricContent offers a retry.
 */
@Composable
fun BiometricCheckScreen(
    authenticator: BiometricAuthenticator = koinInject(),
    router: Router = koinInject(named(Routs.AppNavigation))
) {
    val scope = rememberCoroutineScope()
    val analytics = rememberAnalytics()
    var state by remember { mutableStateOf(BiometricState.Idle) }
    // A remembered one-element array gives a counter that survives recomposition and can change
    // without causing one, unlike mutableStateOf. The coroutine reads it later for the attempt
    // label.
    val attempts = remember { intArrayOf(0) }
    // Set only on the first attempt, so the flow-end duration covers every retry.
    val flowStartedAt = remember { longArrayOf(0L) }
    val isIos = getPlatformType() == PlatformType.IOS

    // Resolved during composition because stringResource is composable and cannot be called inside
    // the launched coroutine.
    val title = stringResource(Res.string.biometric_authentication_title)
    val subtitle = stringResource(Res.string.biometric_authentication_subtitle)
    val description = stringResource(Res.string.biometric_authentication_description)
    val negativeText = stringResource(Res.string.biometric_authentication_negative_button)

    fun authenticate() {
        // Calls are accepted only from Idle or Error. This ignores taps while a prompt is pending
        // and stops navigation from being started twice.
        if (state == BiometricState.Loading || state == BiometricState.Success) return
        // The first call logs the flow start and later calls log retry steps. For example, a
        // failure followed by a successful retry gives attempts 2: start, abandon, retry, then end
        // with detail "attempt_2".
        attempts[0] += 1
        if (attempts[0] == 1) {
            flowStartedAt[0] = AnalyticsEvent.now()
            analytics.logFlowStart(
                flowName = FLOW_BIOMETRIC_UNLOCK,
                step = STEP_AUTHENTICATE,
            )
        } else {
            analytics.logFlowStep(flowName = FLOW_BIOMETRIC_UNLOCK, step = STEP_RETRY)
        }
        // Set before launching so a second call in the same frame is rejected by the guard above.
        state = BiometricState.Loading
        scope.launch {
            val started = AnalyticsEvent.now()
            val result = authenticator.authenticate(title, subtitle, description, negativeText)
            // Times only this authenticator call, while the flow end below measures from the first
            // attempt. If the first try fails after 2 s and the retry succeeds in 1 s, 10 s after
            // start, the two values are 1000 and 10000.
            val duration = AnalyticsEvent.now() - started
            result
                .onSuccess {
                    analytics.logPerformance(
                        operation = "biometric_authenticate",
                        durationMs = duration,
                        success = true,
                        detail = "attempt_${attempts[0]}",
                    )
                    analytics.logFlowEnd(
                        flowName = FLOW_BIOMETRIC_UNLOCK,
                        durationMs = AnalyticsEvent.now() - flowStartedAt[0],
                    )
                    state = BiometricState.Success
                    // The 800 ms pause gives the Success state time to render before the screen
                    // changes.
                    delay(800)
                    router.gotoAndClearBackStack(Screens.Main)
                }
                .onFailure { throwable ->
                    analytics.logPerformance(
                        operation = "biometric_authenticate",
                        durationMs = duration,
                        success = false,
                        detail = "attempt_${attempts[0]}",
                    )
                    // Falls back to "Throwable" when the class has no simple name, as with
                    // anonymous classes.
                    analytics.logError(
                        errorType = throwable::class.simpleName ?: "Throwable",
                        message = "biometric_authenticate_failed",
                        screenName = SCREEN_NAME,
                    )
                    // Each failure logs an abandon, even though a later retry may still log a flow
                    // end.
                    analytics.logFlowAbandon(
                        flowName = FLOW_BIOMETRIC_UNLOCK,
                        step = STEP_AUTHENTICATE,
                        reason = "auth_failed",
                    )
                    // Error passes the guard again, so onAuthenticate from BiometricContent starts
                    // a retry.
                    state = BiometricState.Error
                }
        }
    }

    // The Unit key makes the prompt start once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { authenticate() }

    SecureScreen {
        BiometricContent(
            screenName = SCREEN_NAME,
            state = state,
            isFaceId = isIos,
            onAuthenticate = { authenticate() },
        )
    }
}

/**
 * Shared by the analytics calls and by BiometricContent, so the events and the content report the
 * same screen name.
 */
private const val SCREEN_NAME = "BiometricCheckScreen"
private const val FLOW_BIOMETRIC_UNLOCK = "biometric_unlock"
private const val STEP_AUTHENTICATE = "authenticate"
private const val STEP_RETRY = "retry"

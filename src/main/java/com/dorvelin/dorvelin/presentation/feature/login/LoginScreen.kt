/*
 * Renders a two-step phone login screen backed by LoginViewModel. State comes in through uiState,
 * and every user action goes out as a LoginIntent passed to sendIntent. An SMS code reader stays
 * bound while the screen is on display and feeds each code it receives into the same UpdateOtp
 * intent that the OTP field uses. One-off actions from the view model appear as long snackbars at
 * the bottom. AnimatedContent switches between phone entry and OTP verification whenever
 * currentStep changes.
 */
package com.dorvelin.dorvelin.presentation.feature.login

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.feature.login.component.LoginBackground
import com.dorvelin.dorvelin.presentation.feature.login.component.OtpVerificationStep
import com.dorvelin.dorvelin.presentation.feature.login.component.PhoneNumberStep
import com.dorvelin.dorvelin.presentation.utils.analytics.clarityMask
import com.dorvelin.dorvelin.util.SmsOtpReader
import com.dorvelin.dorvelin.util.expect.showToast

import org.koin.compose.koinInject

@Composable
fun LoginScreen(
    viewModel: LoginViewModel = koinInject()
) {
    // collectAsState recomposes the screen on each new state, and both steps read this same
    // snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // remember keeps one host across recompositions, so a snackbar already showing is not lost
    // when the screen recomposes.
    val snackbarHostState = remember { SnackbarHostState() }

    // remember keeps a single reader instance, and both effects below are keyed on it, so they
    // start once instead of restarting on recomposition.
    val reader = remember { SmsOtpReader() }
    // Binds when the screen enters composition and unbinds in onDispose when it leaves, so each
    // bind has exactly one matching unbind.
    DisposableEffect(reader) {
        reader.bind()
        onDispose { reader.unbind() }
    }

    // Collection runs in a coroutine tied to the composition and is cancelled when the screen
    // leaves. Each received code then takes the same path as typed input.
    LaunchedEffect(reader) {
        reader.otpFlow.collect { otp ->
            viewModel.sendIntent(LoginIntent.UpdateOtp(otp))
            showToast("OTP CODE: $otp",true)
        }
    }

    // showSnackbar suspends until the snackbar is dismissed, so the next action is collected only
    // afterwards and messages appear one at a time.
    LaunchedEffect(viewModel) {
        viewModel.actions.collect { action ->
            when(action) {
                is LoginAction.ShowToast -> snackbarHostState.showSnackbar(action.message, duration = SnackbarDuration.Long)
            }
        }
    }

    // imePadding shrinks the box when the keyboard opens, and the verticalScroll inside keeps the
    // fields reachable.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .clarityMask(),
        contentAlignment = Alignment.TopStart,
    ) {
        LoginBackground {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With contentKey returning the step itself, the transition runs only when the
                // step changes, not on every state update.
                AnimatedContent(
                    targetState = uiState.currentStep,
                    contentKey = { it },
                    label = "LoginStepTransition"
                ) { step ->
                    when (step) {
                        LoginStep.PHONE_NUMBER -> {
                            PhoneNumberStep(
                                uiState = uiState,
                                onPhoneNumberChange = {
                                    viewModel.sendIntent(LoginIntent.UpdatePhone(it))
                                },
                                onSubmit = { viewModel.sendIntent(LoginIntent.SubmitPhone) },
                                onAnnouncement = {
                                    viewModel.sendIntent(LoginIntent.Announcement(it))
                                },
                                onTermsClick = { viewModel.sendIntent(LoginIntent.OpenTerms) },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }

                        LoginStep.OTP_VERIFICATION -> {
                            // GoBack and ChangePhoneNumber are separate intents, and the view
                            // model decides what each one does.
                            OtpVerificationStep(
                                uiState = uiState,
                                onOtpChange = { viewModel.sendIntent(LoginIntent.UpdateOtp(it)) },
                                onSubmit = { viewModel.sendIntent(LoginIntent.SubmitOtp) },
                                onResendOtp = { viewModel.sendIntent(LoginIntent.ResendOtp) },
                                onBack = { viewModel.sendIntent(LoginIntent.GoBack) },
                                onChangePhoneNumber = { viewModel.sendIntent(LoginIntent.ChangePhoneNumber) },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }

        // Declared after LoginBackground in the Box, so it draws on top of the form, anchored
        // bottom-centre with a 16dp inset.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            snackbar = snackbarLambda
        )
    }
}

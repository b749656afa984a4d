/*
 * Renders the one-time-code step of phone login: a message naming the phone number, an input for
 * the received code, a resend control and a submit button. Every value shown comes from
 * LoginUiState, and every user action goes out through a callback, so the composable keeps no
 * state of its own. Code edits go to onOtpChange, submission to onSubmit, resend to onResendOtp,
 * and both ways of changing the number go to onChangePhoneNumber. The parent updates uiState in
 * response, which recomposes this step.
 */
package com.dorvelin.dorvelin.presentation.feature.login.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.component.CafeOtpField
import com.dorvelin.dorvelin.presentation.component.ClickAbleTextData
import com.dorvelin.dorvelin.presentation.component.ClickAbleTextOptions
import com.dorvelin.dorvelin.presentation.component.ClickableLinkText
import com.dorvelin.dorvelin.presentation.component.CountdownTimer
import com.dorvelin.dorvelin.presentation.feature.login.LoginUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.formatPhoneNumber

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.activate
import ixsalor.composeapp.generated.resources.change_phone_number
import ixsalor.composeapp.generated.resources.enter_received_code
import ixsalor.composeapp.generated.resources.otp_sent_message
import ixsalor.composeapp.generated.resources.resend_activation_code

import org.jetbrains.compose.resources.stringResource

@Composable
fun OtpVerificationStep(
    uiState: LoginUiState,
    onOtpChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onResendOtp: () -> Unit,
    onBack: () -> Unit,
    onChangePhoneNumber: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        // The same formatPhoneNumber result is used for the value inserted into the message and
        // for clickablePart, so the tappable fragment is exactly the number as it appears in the
        // text.
        val defaultText =
            stringResource(Res.string.otp_sent_message, uiState.phoneNumber.formatPhoneNumber())
        val clickablePart = uiState.phoneNumber.formatPhoneNumber()
        // Base and clickable colours are both textPrimary, so the number is tappable without
        // looking different from the rest of the sentence.
        ClickableLinkText(
            ClickAbleTextData(fullText = defaultText, clickablePart = clickablePart),
            onClick = { onChangePhoneNumber() },
            options = ClickAbleTextOptions(
                baseColor = LocalAppColorScheme.current.textPrimary,
                clickableColor = LocalAppColorScheme.current.textPrimary
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(Res.string.enter_received_code),
            color = LocalAppColorScheme.current.iconTint
        )

        Spacer(modifier = Modifier.height(8.dp))

        // This button is a second, explicit route to onChangePhoneNumber, alongside tapping the
        // number in the message above.
        TextButton(onClick = onChangePhoneNumber) {
            Text(
                text = stringResource(Res.string.change_phone_number),
                style = MaterialTheme.typography.bodySmall,
                color = LocalAppColorScheme.current.notificationInfo,
                fontWeight = FontWeight.Medium
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // While isLoading is true the field is disabled, so the code cannot change during a
        // pending verification. The error outline follows otpError being non-null, the same
        // condition that shows the message below. The keyboard done action calls the same onSubmit
        // as the Activate button.
        CafeOtpField(
            value = uiState.otpCode,
            onValueChange = {
                onOtpChange(it)
            },
            onDone = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isLoading,
            isError = uiState.otpError != null
        )

        // Error message
        uiState.otpError?.let { error ->
            Text(
                text = error,
                style = MaterialTheme.typography.bodySmall,
                color = LocalAppColorScheme.current.error,
                modifier = Modifier.padding(top = 8.dp)
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // canResendOtp decides which control occupies this slot: the resend link when it is
            // true, otherwise the countdown. The timer text is shown as given in uiState and is
            // not computed here.
            if (uiState.canResendOtp) {
                // fullText and clickablePart are the same string, so the whole label is the
                // tappable area.
                ClickableLinkText(
                    ClickAbleTextData(
                        fullText = stringResource(Res.string.resend_activation_code),
                        clickablePart = stringResource(Res.string.resend_activation_code)
                    ),
                    onClick = { onResendOtp() },
                    options = ClickAbleTextOptions(
                        clickableColor = LocalAppColorScheme.current.notificationInfo,
                        clickableFontSize = MaterialTheme.typography.titleLarge.fontSize,
                    )
                )
            } else {
                CountdownTimer(text = uiState.timerText)
            }
        }

        Spacer(modifier = Modifier.height(48.dp))

        // The click is passed straight to onSubmit without checking isLoading here. The button
        // receives isLoading for its own use.
        CafeButton(
            text = stringResource(Res.string.activate),
            onClick = { onSubmit() },
            isLoading = uiState.isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

package com.dorvelin.dorvelin.presentation.feature.login.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.component.ClickAbleTextData
import com.dorvelin.dorvelin.presentation.component.ClickableLinkText
import com.dorvelin.dorvelin.presentation.feature.login.LoginUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.app_name
import ixsalor.composeapp.generated.resources.hello
import ixsalor.composeapp.generated.resources.hello_icon
import ixsalor.composeapp.generated.resources.ic_mobile
import ixsalor.composeapp.generated.resources.mobile_number_label
import ixsalor.composeapp.generated.resources.please_enter_phone
import ixsalor.composeapp.generated.resources.send_login_code
import ixsalor.composeapp.generated.resources.terms_and_conditions
import ixsalor.composeapp.generated.resources.terms_full_text
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun PhoneNumberStep(
    uiState: LoginUiState,
    onPhoneNumberChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onAnnouncement: (AnnouncementUiIntent) -> Unit,
    onTermsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the requester attached to the field and the one the effect calls stay the same
    // object across recompositions.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnnouncementPageWrapper(uiState, onAnnouncement)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Res.string.hello),
                color = LocalAppColorScheme.current.textPrimary,
                fontSize = MaterialTheme.typography.headlineLarge.fontSize * 1.25,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.width(8.dp))
            Image(
                painter = painterResource(Res.drawable.hello_icon),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
            )
        }
        Spacer(Modifier.height(12.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(Res.string.please_enter_phone),
            style = MaterialTheme.typography.titleLarge,
            color = LocalAppColorScheme.current.textDarkGray,
        )
        Spacer(Modifier.height(32.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(Res.string.mobile_number_label),
            style = MaterialTheme.typography.labelLarge,
            color = LocalAppColorScheme.current.textDarker,
        )
        Spacer(Modifier.height(8.dp))
        var textFieldOptions = CafeTextFieldOptions(
            imagePainter = Res.drawable.ic_mobile,
            label = stringResource(Res.string.mobile_number_label),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
            ),
            hintKeyboardController = true
        )
        // Editing is blocked while a request is in flight. The Done key calls the same onSubmit as
        // the button.
        CafeTextField(
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            value = uiState.phoneNumber,
            options = textFieldOptions,
            onValueChange = { newValue -> onPhoneNumberChange(newValue) },
            onImeAction = onSubmit,
            enable = !uiState.isLoading,
        )
        // The error line takes up no space unless phoneError is non-null.
        uiState.phoneError?.let { phoneError ->
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = phoneError,
                color = LocalAppColorScheme.current.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // isLoading comes from the same flag that disables the field, so both reflect one
        // submission state.
        CafeButton(
            text = stringResource(Res.string.send_login_code),
            onClick = { onSubmit() },
            modifier = Modifier.fillMaxWidth().height(56.dp),
            isLoading = uiState.isLoading,
        )
        Spacer(Modifier.height(16.dp))
        // terms_full_text takes the app name as its format argument. ClickAbleTextData below gets
        // the same app name as its tag.
        val termsAndConditions = stringResource(Res.string.terms_full_text, stringResource(Res.string.app_name))
        // Only the terms_and_conditions substring of fullText is meant to be clickable. Its click
        // goes to onTermsClick.
        val termTriple = ClickAbleTextData(
            fullText = termsAndConditions,
            targetTexts =  stringResource(Res.string.terms_and_conditions),
            tag = stringResource(Res.string.app_name),
        )
        ClickableLinkText(
            clickAbleTextData = termTriple,
            modifier = Modifier
                .fillMaxWidth() ,
            onClickCallback = { onTermsClick() }
        )
        Spacer(Modifier.height(16.dp))

    }
    // Runs once when this step enters composition, not on every recomposition. It runs after the
    // text field has attached focusRequester, which requestFocus needs. The keyboard controller
    // can be null, so show() is skipped in that case.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}

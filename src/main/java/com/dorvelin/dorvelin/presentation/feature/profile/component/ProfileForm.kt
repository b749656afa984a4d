/*
 * Renders the editable profile form from ProfileUiState and reports every edit upward as a
 * ProfileIntent. The form has three parts: an info card, a card of inputs (first name, last name,
 * gender, location and birth date), and a save button. Each input is tied to its own
 * BringIntoViewRequester, so a ProfileAction.ScrollToInvalidField arriving on scrollActions can
 * scroll that field into view. The two text inputs also get focus. One remembered lambda clears
 * focus and hides the keyboard, and it is shared by the background tap, the pickers, the Done key
 * and the save button. A field shows an error only while showValidationErrors is true and that
 * field's own check fails.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileAction
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileField
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileIntent
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.gender
import ixsalor.composeapp.generated.resources.save_changes
import ixsalor.composeapp.generated.resources.separator_dash

import kotlin.collections.listOfNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * onCityClick and onBirthDateClick are called only after the keyboard has been dismissed. This
 * composable does not open those pickers itself.
 */
@Composable
fun ProfileForm(
    uiState: ProfileUiState,
    onIntent: (ProfileIntent) -> Unit,
    onCityClick: () -> Unit,
    onBirthDateClick: () -> Unit,
    scrollActions: Flow<ProfileAction>,
) {
    val controller = LocalSoftwareKeyboardController.current
    val manager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val scheme = LocalAppColorScheme.current
    val profile = uiState.profile
    // A null profile or a null name still yields a non-null String, so the text inputs always get
    // text to show.
    val firstName = profile?.name.orEmpty()
    val lastName = profile?.lastName.orEmpty()

    // The requesters are remembered so that the instance attached through the modifier and the
    // instance the effect calls stay the same object across recompositions.
    val nameRequester = remember { BringIntoViewRequester() }
    val lastNameRequester = remember { BringIntoViewRequester() }
    val genderRequester = remember { BringIntoViewRequester() }
    val locationRequester = remember { BringIntoViewRequester() }
    val birthDateRequester = remember { BringIntoViewRequester() }

    // Only the two text inputs have FocusRequesters. The other fields are opened by click and
    // never hold keyboard focus.
    val nameFocus = remember { FocusRequester() }
    val lastNameFocus = remember { FocusRequester() }

    // The lambda is rebuilt only when the focus manager or keyboard controller changes. The
    // controller may be null, in which case hiding is skipped through the safe call.
    val clearFocusAndHideKeyboard: () -> Unit = remember(manager, controller) {
        {
            manager.clearFocus()
            controller?.hide()
        }
    }

    // Scrolls to the first invalid field; text fields also get focus.
    LaunchedEffect(scrollActions) {
        // Because the effect is keyed on the flow, collection restarts when a new Flow instance is
        // passed and is cancelled when the form leaves composition. Each bringIntoView suspends
        // until scrolling finishes, so for text fields focus is requested only after the field is
        // on screen.
        scrollActions.collect { action ->
            when (action) {
                is ProfileAction.ScrollToInvalidField -> when (action.field) {
                    ProfileField.Name -> {
                        nameRequester.bringIntoView()
                        nameFocus.requestFocus()
                    }
                    ProfileField.LastName -> {
                        lastNameRequester.bringIntoView()
                        lastNameFocus.requestFocus()
                    }
                    // For a picker field the keyboard is dismissed before scrolling, so no text
                    // field keeps focus while the user is pointed at a non-text input.
                    ProfileField.Gender -> {
                        clearFocusAndHideKeyboard()
                        genderRequester.bringIntoView()
                    }
                    ProfileField.Location -> {
                        clearFocusAndHideKeyboard()
                        locationRequester.bringIntoView()
                    }
                    ProfileField.Birthday -> {
                        clearFocusAndHideKeyboard()
                        birthDateRequester.bringIntoView()
                    }
                }
            }
        }
    }

    // With indication set to null, a tap on empty space shows no ripple and only dismisses the
    // keyboard. The inputs inside handle their own clicks.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(scheme.background)
            .navigationBarsPadding()
            // Tapping outside the inputs dismisses the keyboard.
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = clearFocusAndHideKeyboard
            )
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        ProfileInfoCard(scheme = scheme)

        Spacer(modifier = Modifier.height(16.dp))
        Column(
            Modifier
                .fillMaxWidth()
                .shadow(2.dp, MaterialTheme.shapes.large)
                .clip(MaterialTheme.shapes.large)
                .background(color = scheme.surfaceCard)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // The Next key on the first name moves focus straight to the last name input.
            ProfileNameInput(
                name = firstName,
                isError = uiState.showValidationErrors && !uiState.isNameValid,
                onValueChange = { onIntent(ProfileIntent.UpdateName(it)) },
                modifier = Modifier.bringIntoViewRequester(nameRequester),
                focusRequester = nameFocus,
                onNextPressed = { lastNameFocus.requestFocus() },
            )
            // Done is a plain callback while bringIntoView suspends, so the scroll to the gender
            // section runs in the remembered scope after the keyboard is hidden.
            ProfileLastNameInput(
                lastName = lastName,
                isError = uiState.showValidationErrors && !uiState.isLastNameValid,
                onValueChange = { onIntent(ProfileIntent.UpdateLastName(it)) },
                modifier = Modifier.bringIntoViewRequester(lastNameRequester),
                focusRequester = lastNameFocus,
                onDonePressed = {
                    clearFocusAndHideKeyboard()
                    scope.launch { genderRequester.bringIntoView() }
                },
            )

            // The requester sits on the wrapping column, so the title and the selector are
            // scrolled into view together.
            Column(
                modifier = Modifier.bringIntoViewRequester(genderRequester),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Title(stringResource(Res.string.gender), true)

                // Choosing a gender sends the update and then scrolls to the location input, which
                // carries on the field-by-field guidance.
                GenderSelector(
                    selectedGender = uiState.profile?.gender,
                    isError = uiState.showValidationErrors && !uiState.isGenderValid,
                    color = scheme,
                    onGenderSelected = {
                        clearFocusAndHideKeyboard()
                        onIntent(ProfileIntent.UpdateGender(it))
                        scope.launch { locationRequester.bringIntoView() }
                    },
                )
            }
            // Missing names are dropped rather than shown as blanks.
            val province = uiState.profile?.province?.title
            val city = uiState.profile?.city?.title
            // Example: a province titled "North" with no city gives just "North". When both are
            // present, the two titles are joined by the separator resource. When both are null,
            // the result is an empty string.
            val location = listOfNotNull(province, city)
                .joinToString(separator = stringResource(Res.string.separator_dash))

            // A single location field shows the error when either the province or the city is
            // missing.
            ProfileLocationInput(
                locationText = location,
                isError = uiState.showValidationErrors &&
                    (!uiState.hasProvince || !uiState.hasCity),
                onClick = {
                    clearFocusAndHideKeyboard()
                    onCityClick()
                },
                modifier = Modifier.bringIntoViewRequester(locationRequester),
            )
            ProfileBirthDateInput(
                dateText = uiState.formattedBirthday,
                isError = uiState.showValidationErrors && !uiState.hasBirthday,
                onClick = {
                    clearFocusAndHideKeyboard()
                    onBirthDateClick()
                },
                modifier = Modifier.bringIntoViewRequester(birthDateRequester),
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The button reflects savingInProgress as its loading state. Focus is cleared before
        // SaveProfile is sent, so the keyboard is already gone when the save begins.
        CafeButton(
            text = stringResource(Res.string.save_changes),
            onClick = {
                clearFocusAndHideKeyboard()
                onIntent(ProfileIntent.SaveProfile)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            isLoading = uiState.savingInProgress,
            textStyle = MaterialTheme.typography.bodyLarge,
            shape = RoundedCornerShape(12.dp),
        )

        // The bottom spacer leaves room under the button, inside the navigation bar padding
        // applied to the outer column.
        Spacer(modifier = Modifier.height(32.dp))
    }
}

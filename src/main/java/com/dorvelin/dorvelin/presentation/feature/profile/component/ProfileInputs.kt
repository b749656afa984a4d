package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.dorvelin.dorvelin.presentation.component.CafeFieldButton
import com.dorvelin.dorvelin.presentation.component.CafeFieldButtonBorder
import com.dorvelin.dorvelin.presentation.component.CafeFieldButtonOptions
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldBorder
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.birth_date
import ixsalor.composeapp.generated.resources.ic_date
import ixsalor.composeapp.generated.resources.ic_location
import ixsalor.composeapp.generated.resources.last_name
import ixsalor.composeapp.generated.resources.last_name_placeholder
import ixsalor.composeapp.generated.resources.name
import ixsalor.composeapp.generated.resources.name_placeholder
import ixsalor.composeapp.generated.resources.province_city
import ixsalor.composeapp.generated.resources.select_province_city
import org.jetbrains.compose.resources.stringResource

/**
 * Mandatory name field that capitalises each word and shows an error-coloured border while isError
 * is true.
 */
@Composable
fun ProfileNameInput(
    name: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    onNextPressed: (() -> Unit)? = null,
) {
    val colorScheme = LocalAppColorScheme.current
    // The title and the field are emitted as two sibling nodes, so the caller's layout stacks
    // them. The modifier reaches only the field, never the title.
    Title(title = stringResource(Res.string.name), isMandatory = true)

    // The keyboard shows Next. Pressing it calls onNextPressed, and the caller can use it with a
    // FocusRequester to move to the next field.
    CafeTextField(
        modifier = modifier.fillMaxWidth(),
        value = name,
        onValueChange = onValueChange,
        onNextPressed = onNextPressed,
        focusRequester = focusRequester,
        options = CafeTextFieldOptions(
            placeHolderText = stringResource(Res.string.name_placeholder),
            border = if (isError) {
                // The focus colour is set to the error colour as well, so the error border is
                // requested for the focused state and not only the idle one.
                CafeTextFieldBorder(
                    borderColor = colorScheme.error,
                    focusColor = colorScheme.error,
                )
            } else {
                CafeTextFieldBorder()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
                capitalization = KeyboardCapitalization.Words,
            ),
        ),
    )
}

@Composable
fun ProfileLastNameInput(
    lastName: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    onDonePressed: (() -> Unit)? = null,
) {
    val colorScheme = LocalAppColorScheme.current
    Title(title = stringResource(Res.string.last_name), isMandatory = true)

    // This field uses Done instead of Next, so the keyboard action of this pair ends here and is
    // reported through onDonePressed.
    CafeTextField(
        modifier = modifier.fillMaxWidth(),
        value = lastName,
        onValueChange = onValueChange,
        onDonePressed = onDonePressed,
        focusRequester = focusRequester,
        options = CafeTextFieldOptions(
            placeHolderText = stringResource(Res.string.last_name_placeholder),
            border = if (isError) {
                CafeTextFieldBorder(
                    borderColor = colorScheme.error,
                    focusColor = colorScheme.error,
                )
            } else {
                CafeTextFieldBorder()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
                capitalization = KeyboardCapitalization.Words,
            ),
        ),
    )
}

@Composable
fun ProfileLocationInput(
    locationText: String,
    isError: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalAppColorScheme.current

    Title(title = stringResource(Res.string.province_city), isMandatory = true)

    val locationHint = stringResource(Res.string.select_province_city)

    // There is no onValueChange here. The shown value changes only through whatever onClick leads
    // the caller to do, never by typing.
    CafeFieldButton(
        modifier = modifier.fillMaxWidth(),
        value = locationText,
        onClick = onClick,
        options = CafeFieldButtonOptions(
            leadingIconResource = Res.drawable.ic_location,
            placeHolderText = locationHint,
            border = CafeFieldButtonBorder(
                borderColor = if (isError) colorScheme.error else null,
            ),
        ),
    )
}

@Composable
fun ProfileBirthDateInput(
    dateText: String?,
    isError: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalAppColorScheme.current

    Title(title = stringResource(Res.string.birth_date), isMandatory = true)

    // The placeholder reuses the same string as the title above it.
    val birthDateHint = stringResource(Res.string.birth_date)

    CafeFieldButton(
        modifier = modifier.fillMaxWidth(),
        value = dateText,
        onClick = onClick,
        options = CafeFieldButtonOptions(
            leadingIconResource = Res.drawable.ic_date,
            placeHolderText = birthDateHint,
            border = CafeFieldButtonBorder(
                borderColor = if (isError) colorScheme.error else null,
            ),
        ),
    )
}

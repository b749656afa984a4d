/*
 * Builds a rounded search input by configuring the shared CafeTextField. It supplies a small
 * magnifier start icon, a localized placeholder, theme colors read from LocalAppColorScheme and a
 * keyboard whose action key is Search. The caller holds the text: it passes value in and receives
 * each edit through onValueChange. Enter presses and the focus requester are forwarded unchanged.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_search
import ixsalor.composeapp.generated.resources.search_24dp
import org.jetbrains.compose.resources.painterResource
import ixsalor.composeapp.generated.resources.search_helper
import org.jetbrains.compose.resources.stringResource

/**
 * The field keeps no text state of its own, so the caller must write each onValueChange result
 * back into value, or typed characters will not show. focusRequester defaults to null.
 */
@Composable
fun CafeSearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onEnterPressed: () -> Unit = {},
    focusRequester: FocusRequester? = null
) {
    // ImeAction.Search asks the soft keyboard to show a search key in place of a newline or done
    // key.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Search
    )

    // The start icon has a null content description, so screen readers skip it. The unfocused
    // border uses the divider color at 20% alpha, which keeps it faint until focus switches it to
    // the focus color.
    CafeTextField(
        modifier = modifier,
        value = value,
        options = CafeTextFieldOptions(
            startIconContent = {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            },
            defaultHorizontalPadding = 16.dp,
            defaultVerticalPadding = 8.dp,
            keyboardOptions = keyboardOptions,
            border = CafeTextFieldBorder(
                unfocusedColor = LocalAppColorScheme.current.divider.copy(alpha = 0.2f),
                focusedColor = LocalAppColorScheme.current.focus
            ),
            placeholder = stringResource(Res.string.search_helper),
            placeholderColor = LocalAppColorScheme.current.placeholder,
            backgroundColor = LocalAppColorScheme.current.surface,
            shape = RoundedCornerShape(28.dp),
        ),
        onValueChange = onValueChange,
        onEnterPressed = onEnterPressed,
        focusRequester = focusRequester
    )
}

private val searchIcon: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(Res.drawable.search_24dp),
        contentDescription = stringResource(Res.string.cd_search),
        modifier = Modifier.size(24.dp),
        tint = LocalAppColorScheme.current.iconTint,
    )
}

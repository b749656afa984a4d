/*
 * Renders a private car plate entry as four text fields inside a CarPlateFrame and keeps them in
 * step with one underscore-joined string. Each field keeps its own remembered piece. An edit
 * within its length limit updates that piece and sends the rebuilt string out through updateValue.
 * When the incoming value changes, a LaunchedEffect splits it back into the pieces, but only when
 * it has exactly four parts.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.iran_text_logo
import ixsalor.composeapp.generated.resources.plate_iran_text
import ixsalor.composeapp.generated.resources.plate_placeholder_letter
import ixsalor.composeapp.generated.resources.plate_placeholder_three_digits
import ixsalor.composeapp.generated.resources.plate_placeholder_two_digits

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Expects value shaped like "12_B_345_67": two characters, one character, three characters and two
 * characters, in that order.
 */
@Composable
fun PrivatePlateInput(
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = false
) {
    // The pieces live in local state, so a partial edit shows at once even before the caller feeds
    // the new value back; they start empty.
    var part1 by remember { mutableStateOf("") }
    var part2 by remember { mutableStateOf("") }
    var part3 by remember { mutableStateOf("") }
    var part4 by remember { mutableStateOf("") }

    // Runs after the first composition and again whenever value changes. A value that does not
    // split into four parts, such as "" (one part) or "12_345", leaves the current pieces
    // untouched.
    LaunchedEffect(value) {
        val parts = value.split("_")
        if (parts.size == 4) {
            part1 = parts[0]
            part2 = parts[1]
            part3 = parts[2]
            part4 = parts[3]
        }
    }

    val colors = LocalAppColorScheme.current

    CarPlateFrame(
        isError = isError,
        backgroundColor = colors.platePrivateBackground,
        centerContent = {
            PlateTextField(
                value = part1,
                onValueChange = {
                    if (it.length <= 2) {
                        // The piece is assigned before updateValue, so the emitted string already
                        // holds the new text; the other three are read from current state.
                        part1 = it
                        updateValue(onValueChange, part1, part2, part3, part4)
                    }
                },
                width = 60.dp,
                maxLength = 2,
                backgroundColor = colors.platePrivateBackground,
                placeholder = stringResource(Res.string.plate_placeholder_two_digits)
            )

            Spacer(modifier = Modifier.width(4.dp))

            PlateTextField(
                value = part2,
                onValueChange = {
                    if (it.length <= 1 && !it.contains('_')) {
                        // The underscore is the separator, so a '_' typed here would make the
                        // joined string split into five parts, and the effect would then ignore
                        // it.
                        part2 = it
                        updateValue(onValueChange, part1, part2, part3, part4)
                    }
                },
                width = 52.dp,
                maxLength = 1,
                isNumber = false,
                backgroundColor = colors.platePrivateBackground,
                placeholder = stringResource(Res.string.plate_placeholder_letter)
            )

            Spacer(modifier = Modifier.width(4.dp))

            PlateTextField(
                value = part3,
                onValueChange = {
                    if (it.length <= 3) {
                        // Input longer than three characters is dropped whole rather than
                        // truncated, so the field keeps its previous text.
                        part3 = it
                        updateValue(onValueChange, part1, part2, part3, part4)
                    }
                },
                width = 84.dp,
                maxLength = 3,
                backgroundColor = colors.platePrivateBackground,
                placeholder = stringResource(Res.string.plate_placeholder_three_digits)
            )
        },
        rightContent = {
            // Logo بالا
            Spacer(modifier = Modifier.height(2.dp))
            Image(
                painter = painterResource(Res.drawable.iran_text_logo),
                contentDescription = stringResource(Res.string.plate_iran_text),
                modifier = Modifier.size(44.dp, 11.dp)
            )
            Spacer(modifier = Modifier.height(2.dp))

            PlateTextField(
                value = part4,
                onValueChange = {
                    if (it.length <= 2) {
                        // Same pattern as the other fields, for the two-character piece shown
                        // under the logo on the right.
                        part4 = it
                        updateValue(onValueChange, part1, part2, part3, part4)
                    }
                },
                width = 54.dp,
                maxLength = 2,
                fontSize = 22.sp,
                height = 30.dp,
                backgroundColor = colors.platePrivateBackground,
                placeholder = stringResource(Res.string.plate_placeholder_two_digits)
            )
        }
    )
}

/**
 * Joins the pieces in order with underscores; empty pieces keep their slots, so "12" with three
 * empty pieces gives "12___", which still splits into four parts.
 */
private fun updateValue(
    onValueChange: (String) -> Unit,
    part1: String,
    part2: String,
    part3: String,
    part4: String
) {
    onValueChange("${part1}_${part2}_${part3}_${part4}")
}

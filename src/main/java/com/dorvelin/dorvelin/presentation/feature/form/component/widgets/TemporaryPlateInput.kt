/*
 * Edits a temporary plate number as four separate fields and reports it to the caller as one
 * string, with the parts joined by underscores. An effect keyed on value splits the incoming
 * string back into the four remembered part states. Each accepted keystroke updates its part and
 * then emits the whole joined string. The fields hold at most 2, 3, 2 and 5 characters, and the
 * letter and logo drawn between them are display only and never part of the value.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.iran_text_logo
import ixsalor.composeapp.generated.resources.plate_iran_text
import ixsalor.composeapp.generated.resources.plate_letter_g
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * value is read as four underscore-separated parts. If the caller passes the emitted string back
 * as value, the effect splits it into the same parts, so the fields stay as typed.
 */
@Composable
fun TemporaryPlateInput(
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = false
) {
    // حفظ حالت داخلی خانه‌ها برای مدیریت جامع
    var part1 by remember { mutableStateOf("") }
    // All four parts start empty on first composition and are filled only when the effect runs
    // with a value of at least four parts.
    var part2 by remember { mutableStateOf("") }
    var part3 by remember { mutableStateOf("") }
    var part4 by remember { mutableStateOf("") }

    // وقتی مقدار بیرونی (value) تغییر می‌کند، فیلدها پر می‌شوند
    LaunchedEffect(value) {
        // Splitting "12_345_67_890" gives ["12", "345", "67", "890"], while an empty value gives
        // one empty element.
        val parts = value.split("_")
        // With fewer than four parts, such as an empty value, the fields keep what they held.
        // Segments past the fourth are ignored.
        if (parts.size >= 4) {
            part1 = parts[0]
            part2 = parts[1]
            part3 = parts[2]
            part4 = parts[3]
        }
    }

    // The same color backs the frame and every field.
    val bgInput = LocalAppColorScheme.current.platePrivateBackground

    // تابع به‌روزرسانی خروجی (مثلاً: 12_345_67_890)
    val updateValue = {
        onValueChange("${part1}_${part2}_${part3}_$part4")
    }

    // Each field's handler drops text longer than its limit, leaving its part unchanged and
    // emitting nothing. For accepted text it assigns the part before calling updateValue, so the
    // emitted string already holds the new text.
    CarPlateFrame(
        isError = isError,
        backgroundColor = bgInput,

        centerContent = {
            PlateTextField(
                value = part1,
                onValueChange = { if (it.length <= 2) { part1 = it; updateValue() } },
                width = 68.dp,
                maxLength = 2,
                backgroundColor = bgInput
            )
            Box(modifier = Modifier.width(60.dp).fillMaxHeight(), contentAlignment = Alignment.Center) {
                // This fixed letter sits between the first two fields and is shown only, not
                // stored in any part.
                Text(stringResource(Res.string.plate_letter_g), color = LocalAppColorScheme.current.plateContent, fontSize = 32.sp, fontWeight = FontWeight.Bold)
            }
            PlateTextField(
                value = part2,
                onValueChange = { if (it.length <= 3) { part2 = it; updateValue() } },
                width = 88.dp,
                maxLength = 3,
                backgroundColor = bgInput
            )
        },

        rightContent = {
            Spacer(modifier = Modifier.height(2.dp))
            Image(
                painter = painterResource(Res.drawable.iran_text_logo),
                contentDescription = stringResource(Res.string.plate_iran_text),
                modifier = Modifier.size(width = 46.dp, height = 10.dp)
            )
            Spacer(modifier = Modifier.height(1.dp))
            PlateTextField(
                value = part3,
                onValueChange = { if (it.length <= 2) { part3 = it; updateValue() } },
                width = 66.dp,
                maxLength = 2,
                fontSize = 15.sp,
                height = 19.dp,
                backgroundColor = bgInput
            )
            Spacer(modifier = Modifier.height(1.dp))
            Box(modifier = Modifier.width(56.dp).height(1.dp).background(LocalAppColorScheme.current.plateContent))
            Spacer(modifier = Modifier.height(1.dp))
            PlateTextField(
                value = part4,
                onValueChange = { if (it.length <= 5) { part4 = it; updateValue() } },
                width = 66.dp,
                maxLength = 5,
                fontSize = 15.sp,
                height = 19.dp,
                backgroundColor = bgInput
            )
        }
    )
}

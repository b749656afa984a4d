/*
 * Renders an editable public car plate and keeps its three typed segments in sync with a single
 * joined string owned by the caller. Local state holds each segment. An effect copies segments in
 * from the incoming value. Each accepted edit rebuilds the whole string through updateValue and
 * reports it via onValueChange.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.iran_text_logo
import ixsalor.composeapp.generated.resources.plate_iran_text
import ixsalor.composeapp.generated.resources.plate_letter_ein

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// =====================================================================
// پلاک عمومی
// بخش اول: دو رقم · حرف ع · سه رقم — بخش دوم: ایران و دو رقم
// مقدار به شکل part1_part2_part3 نگه داشته می‌شود
// =====================================================================
@Composable
fun PublicPlateInput(
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = false,
) {
    // Segments start empty and live in local state, so typing shows at once even before the caller
    // passes the new value back.
    val s1 = remember { mutableStateOf("") }
    val s2 = remember { mutableStateOf("") }
    val s3 = remember { mutableStateOf("") }

    // Keyed on value, so this reruns whenever the caller supplies a new string. "12_345_67" fills
    // the segments with "12", "345" and "67". Input with fewer than three parts, such as "" (one
    // part), leaves the fields untouched. Parts beyond the third are ignored.
    LaunchedEffect(value) {
        val parts = value.split("_")
        if (parts.size >= 3) {
            s1.value = parts[0]; s2.value = parts[1]; s3.value = parts[2]
        }
    }

    // The same background colour goes to the frame and to every field so they blend together.
    val plateBg = LocalAppColorScheme.current.platePublicBackground
    // Each field's callback rejects input longer than its limit (2, 3 and 2 characters) outright
    // rather than truncating it. Only an accepted change updates its segment and re-emits the
    // joined value.
    CarPlateFrame(
        isError = isError,
        backgroundColor = plateBg,
        centerContent = {
            PlateTextField(s1.value, { if (it.length <= 2) { s1.value = it; updateValue(onValueChange, s1, s2, s3) } }, 60.dp, 2, backgroundColor = plateBg)
            Box(modifier = Modifier.width(60.dp).fillMaxHeight(),
                contentAlignment = Alignment.Center) {
                // The letter is fixed display text and never becomes part of the emitted value.
                Text(stringResource(Res.string.plate_letter_ein), color = LocalAppColorScheme.current.plateContent,
                    fontSize = 32.sp, fontWeight = FontWeight.Bold)
            }
            PlateTextField(s2.value, { if (it.length <= 3) { s2.value = it; updateValue(onValueChange, s1, s2, s3) } }, 84.dp, 3, backgroundColor = plateBg)
        },
        rightContent = {
            Spacer(Modifier.height(2.dp))
            Image(painterResource(Res.drawable.iran_text_logo), contentDescription = stringResource(Res.string.plate_iran_text), modifier = Modifier.size(44.dp, 11.dp))
            Spacer(Modifier.height(2.dp))
            PlateTextField(s3.value, { if (it.length <= 2) { s3.value = it; updateValue(onValueChange, s1, s2, s3) } }, 54.dp, 2, fontSize = 22.sp, height = 30.dp, backgroundColor = plateBg)
        },
    )
}

/**
 * Joins all three current segments even when some are empty. For example, s1 "12" with the others
 * empty emits "12__".
 */
private fun updateValue(onValueChange: (String) -> Unit,
                         s1: androidx.compose.runtime.MutableState<String>,
                         s2: androidx.compose.runtime.MutableState<String>,
                         s3: androidx.compose.runtime.MutableState<String>) {
    onValueChange("${s1.value}_${s2.value}_${s3.value}")
}

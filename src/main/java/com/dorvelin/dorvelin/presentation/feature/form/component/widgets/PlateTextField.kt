/*
 * Builds one single-line segment of a plate input. Each edit is passed through toEnglishDigits,
 * rejected whole if numeric mode finds a non-digit, cut to maxLength and reported through
 * onValueChange. The caller owns the text: the field only shows the value it is given back. Focus
 * moves to the next field either when the segment has just become full or when the keyboard's Next
 * action fires. The placeholder is drawn under the input only while the value is empty.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.PlatePlaceholder
import com.dorvelin.dorvelin.util.toEnglishDigits

import kotlin.text.take

@Composable
fun PlateTextField(
    value: String,
    onValueChange: (String) -> Unit,
    width: Dp? = null,
    maxLength: Int,
    isNumber: Boolean = true,
    fontSize: TextUnit = 30.sp,
    height: Dp = 50.dp,
    backgroundColor: Color? = null,
    placeholder: String? = null,
    modifier: Modifier = Modifier
) {
    // A null width makes the field fill the available width; the caller's modifier is applied
    // after this width and the height.
    val widthModifier = width?.let { Modifier.width(it) } ?: Modifier.fillMaxWidth()
    
    val focusManager = LocalFocusManager.current
    val moveToNext = { focusManager.moveFocus(FocusDirection.Next) }

    // The placeholder reuses this style with only its color changed, so both texts share size,
    // weight and centering.
    val baseTextStyle = LocalTextStyle.current.copy(
        color = LocalAppColorScheme.current.plateContent,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )

    val keyboardOptions = KeyboardOptions(
        keyboardType = if (isNumber) KeyboardType.Number else KeyboardType.Text,
        imeAction = ImeAction.Next,
    )

    val keyboardActions = KeyboardActions(onNext = { moveToNext() })

    Box(
        modifier = widthModifier.height(height).then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        // Both children are centered in the Box and overlap; the placeholder comes first, so the
        // input is drawn over it.
        if (value.isEmpty() && placeholder != null) {
            Text(
                text = placeholder,
                modifier = Modifier.fillMaxWidth(),
                style = baseTextStyle.copy(color = PlatePlaceholder)
            )
        }

        // In numeric mode any non-digit left after conversion drops the whole edit, so the shown
        // value stays as it was; otherwise pasting "12345" with maxLength 3 reports "123".
        BasicTextField(
            value = value,
            onValueChange = { input ->
                val latinText = input.toEnglishDigits()
                if (isNumber && !latinText.all { it.isDigit() }) return@BasicTextField
                val filteredText = latinText.take(maxLength)
                onValueChange(filteredText)
                // Advance focus once the field has just been filled
                if (filteredText.length == maxLength && value.length < maxLength) {
                    // Checking the previous value means focus jumps only on the edit that fills
                    // the field, such as "12" to "123" with maxLength 3, and not on later edits
                    // while it is already full.
                    moveToNext()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = baseTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
        )
    }
}

/*
 * Renders a minutes:seconds countdown string in which each digit slides vertically when it
 * changes. CountdownTimer splits the text and passes each half to AnimatedDigitPair, which hands
 * each of its first two characters to its own AnimatedDigit. Each digit animates on its own, so
 * "09:59" to "10:00" moves every digit, while "10:00" to "10:01" moves only the last one.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.time_separator
import org.jetbrains.compose.resources.stringResource

@Composable
fun CountdownTimer(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Forcing left-to-right layout keeps minutes to the left of seconds even when the surrounding
    // layout direction is right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For example, "05:30" gives ["05", "30"], while "1:02:03" gives three parts and an
            // empty string gives one, so both of those fall to the plain-text branch.
            val splitResult = text.split(":")

            // Only an exact two-part split gets the animated display. Any other shape is drawn as
            // one static Text with the same size and weight.
            if (splitResult.size == 2) {
                val minute = splitResult[0]
                val second = splitResult[1]

                // Minute
                AnimatedDigitPair(minute)

                // Separator
                Text(
                    text = stringResource(Res.string.time_separator),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )

                // Second: ۲۵ → "۲۵"
                AnimatedDigitPair(second)
            } else {
                // Fallback (اگر format متفاوت بود)
                Text(
                    text = text,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * The value must have at least two characters, because indices 0 and 1 are read directly. Any
 * characters after the second are not drawn.
 */
@Composable
fun AnimatedDigitPair(value: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
    ) {
        // رقم اول
        AnimatedDigit(value[0])
        // رقم دوم
        AnimatedDigit(value[1])
    }
}

/**
 * The fixed 20 by 30 dp box gives every digit the same footprint, so the row's width doesn't
 * change with glyph width or while a digit is mid-animation.
 */
@Composable
fun AnimatedDigit(digit: Char) {
    Box(
        modifier = Modifier
            .width(20.dp)
            .height(30.dp),
        contentAlignment = Alignment.Center
    ) {
        // On each change the new digit enters from a full height below and the old one leaves a
        // full height upward. Both moves use the same 400 ms FastOutSlowIn tween, so they run in
        // step.
        AnimatedContent(
            targetState = digit,
            label = "digit_animation",
            contentKey = { it }, // فقط اگر رقم تغییر کنه، انیمیشن اجرا میشه
            transitionSpec = {
                slideInVertically(
                    animationSpec = tween(400, easing = FastOutSlowInEasing),
                    initialOffsetY = { it } // از پایین بیا
                ).togetherWith(
                    slideOutVertically(
                        animationSpec = tween(400, easing = FastOutSlowInEasing),
                        targetOffsetY = { -it } // به بالا برو (قدیمی)
                    )
                )
            }
        ) { targetDigit ->
            Text(
                text = targetDigit.toString(),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

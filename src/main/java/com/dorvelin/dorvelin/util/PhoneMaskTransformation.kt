/*
 * Shows only the digits the user typed, with dashes added, and maps cursor offsets between the
 * typed text and the shown text.
 */
package com.dorvelin.dorvelin.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Visual input formatter for phone field: a dash after the 4th and the 7th digit.
 */
class PhoneMaskTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val rawDigits = text.text.filter { it.isDigit() }

        val formatted = buildString {
            rawDigits.forEachIndexed { idx, ch ->
                append(ch)
                when (idx) {
                    // The dash is added even after a final digit, so typing "1234" shows "1234-".
                    3 -> append('-')
                    6 -> append('-')
                }
            }
        }

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                var transformed = offset
                // For "12345678" shown as "1234-567-8", offset 4 stays 4, 5 becomes 6 and 8
                // becomes 10.
                if (offset > 4) {
                    if (offset <= 7) transformed += 1 else transformed += 2
                }
                return transformed.coerceAtMost(formatted.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                var original = offset
                // Reverses the mapping above: shown offset 6 gives 5 and 10 gives 8.
                if (offset > 4) {
                    if (offset <= 8) original -= 1 else original -= 2
                }
                return original.coerceAtMost(rawDigits.length)
            }
        }

        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }
}

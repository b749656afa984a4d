package com.dorvelin.dorvelin.presentation.component

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection

fun digitsOnly(input: String): String = input.filter { it.isDigit() }

/**
 * Groups up to 11 digits as 4-3-rest. For example, "0912 345 6789" becomes "0912-345-6789" and
 * "09123" becomes "0912-3".
 */
fun formatPhoneForDisplay(digits: String): String {
    // Non-digits are stripped and digits past the eleventh are dropped, so longer input never adds
    // a third dash.
    val raw = digitsOnly(digits).take(11)
    // Four digits or fewer are returned unchanged, with no trailing dash.
    if (raw.length <= 4) return raw
    val prefix = raw.substring(0, 4)
    val rest = raw.substring(4)
    val sb = StringBuilder(prefix)
    if (rest.isNotEmpty()) {
        val part1 = rest.take(3)
        sb.append('-').append(part1)
        val part2 = rest.drop(3)
        if (part2.isNotEmpty()) sb.append('-').append(part2)
    }
    return sb.toString()
}

fun getTextDirection(text: String): TextDirection {
    // Direction is decided by the first letter or digit: RTL if it lies in an Arabic-script Unicode range
    val firstNonWhitespaceChar = text.firstOrNull { !it.isWhitespace() && it.isLetterOrDigit() }
    if (firstNonWhitespaceChar == null) return TextDirection.Rtl // Default when there is no letter or digit

    // RTL Unicode ranges (simplified)
    val isRTL = when (firstNonWhitespaceChar.code) {
        in 0x0600..0x06FF, // Arabic
        in 0x0750..0x077F, // Arabic Supplement
        in 0x08A0..0x08FF, // Arabic Extended-A
        in 0xFB50..0xFDFF, // Arabic Presentation Forms-A
        in 0xFE70..0xFEFF  // Arabic Presentation Forms-B
        -> true
        else -> false
    }

    return if (isRTL) TextDirection.Rtl else TextDirection.Ltr
}

fun getTextAlign(direction: TextDirection): TextAlign {
    return when (direction) {
        TextDirection.Rtl -> TextAlign.End
        else -> TextAlign.Start
    }
}

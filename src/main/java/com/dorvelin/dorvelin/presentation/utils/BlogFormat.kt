package com.dorvelin.dorvelin.presentation.utils

import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDateConverter
import kotlin.time.Instant

private const val PARAGRAPH_SEPARATOR = "\n\n"

private val BLOCK_BOUNDARY_REGEX =
    Regex("</(p|div|section|article|h[1-6]|li|blockquote)\\s*>|<br\\s*/?>", RegexOption.IGNORE_CASE)
private val TAG_REGEX = Regex("<[^>]*>")
/**
 * Group 1 is a lowercase x for hex; "&#X41;" does not match.
 */
private val NUMERIC_ENTITY_REGEX = Regex("&#(x?)([0-9a-fA-F]+);")
private val WHITESPACE_REGEX = Regex("[ \\t\\r\\n]+")

/**
 * Converts an ISO-8601 timestamp into a Persian short date string.
 *
 * Returns an empty string for null/blank/unparseable input.
 */
fun formatBlogDate(isoTimestamp: String?): String {
    if (isoTimestamp.isNullOrBlank()) return ""
    return try {
        val millis = Instant.parse(isoTimestamp).toEpochMilliseconds()
        PersianDateConverter.gregorianToJalaliTwoDigitDateWithoutTime(millis)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Splits HTML blog `content` into plain paragraphs.
 *
 * 1. Block-level tags (`</p>`, `</div>`, headings, `<br>`, …) are turned into paragraph breaks.
 * 2. All remaining HTML tags are stripped.
 * 3. A small set of common HTML entities is decoded.
 * 4. Paragraphs are split by blank lines and trimmed; empty paragraphs are dropped.
 */
fun htmlToParagraphs(html: String?): List<String> {
    if (html.isNullOrBlank()) return emptyList()

    // Runs before tag stripping, otherwise closing block tags are removed and paragraphs merge.
    val withBreaks = BLOCK_BOUNDARY_REGEX.replace(html, PARAGRAPH_SEPARATOR)
    val withoutTags = TAG_REGEX.replace(withBreaks, "")
    val decoded = decodeHtmlEntities(withoutTags)

    // Single newlines and runs of whitespace inside a paragraph collapse to one space.
    return decoded
        .split(PARAGRAPH_SEPARATOR)
        .map { paragraph -> WHITESPACE_REGEX.replace(paragraph, " ").trim() }
        .filter { it.isNotEmpty() }
}

private fun decodeHtmlEntities(text: String): String {
    // &amp; is decoded last so "&amp;lt;" becomes the text "&lt;", not "<".
    val named =
        text
            .replace("&nbsp;", " ")
            .replace("&zwnj;", "\u200C")
            .replace("&quot;", "\"")
            .replace("&apos;", "'")
            .replace("&lt;", "<")
            .replace("&gt;", ">")

    return NUMERIC_ENTITY_REGEX.replace(named) { match ->
        val isHex = match.groupValues[1] == "x"
        val value = match.groupValues[2]
        val codePoint = if (isHex) value.toIntOrNull(16) else value.toIntOrNull()
        // Only 1..0xFFFF fits one Char; zero, larger values and unparsable digits keep the raw
        // entity, e.g. "&#70000;".
        if (codePoint != null && codePoint in 1..0xFFFF) codePoint.toChar().toString() else match.value
    }.replace("&amp;", "&")
}

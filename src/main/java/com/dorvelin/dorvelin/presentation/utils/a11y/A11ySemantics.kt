package com.dorvelin.dorvelin.presentation.utils.a11y

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Arabic comma followed by a space. */
const val A11Y_SEPARATOR = "\u060C "

/** Joins non-null, non-blank parts with the Arabic comma separator. */
fun a11yDescription(vararg parts: String?): String =
    parts
        .asSequence()
        .filter { !it.isNullOrBlank() }
        .joinToString(A11Y_SEPARATOR)

/**
 * Merges descendants into one focusable node labelled with description, so a screen reader stops
 * on the card once.
 */
fun Modifier.cardSemantics(description: String): Modifier =
    semantics(mergeDescendants = true) { contentDescription = description }

/** Merges children into one focusable node without overriding child labels. */
fun Modifier.mergedCardSemantics(): Modifier =
    semantics(mergeDescendants = true) { }

/** Assertive live region. */
fun Modifier.assertiveLiveRegion(): Modifier =
    semantics(mergeDescendants = false) { liveRegion = LiveRegionMode.Assertive }

/** Polite live region. */
fun Modifier.politeLiveRegion(): Modifier =
    semantics(mergeDescendants = false) { liveRegion = LiveRegionMode.Polite }

/**
 * Clamps [percent] to 0..100 and snaps it down to a multiple of [step].
 */
fun announcedProgressStep(percent: Int, step: Int = 25): Int =
    (percent.coerceIn(0, 100) / step) * step

/** Merged node with an assertive live region. */
fun Modifier.assertiveLiveRegionHost(): Modifier =
    semantics(mergeDescendants = true) { liveRegion = LiveRegionMode.Assertive }

/** Merged node with a polite live region. */
fun Modifier.politeLiveRegionHost(): Modifier =
    semantics(mergeDescendants = true) { liveRegion = LiveRegionMode.Polite }

/**
 * Announces [message] via a 1×1 live region. Nothing is emitted when [message]
 * is null or blank.
 */
@Composable
fun A11yAnnouncer(
    message: String?,
    modifier: Modifier = Modifier,
    polite: Boolean = true,
) {
    // Returning before Box means no node exists, so a null or blank message produces no
    // announcement.
    if (message.isNullOrBlank()) return
    // A screen reader announces a live region when its content description changes; the 1 dp size
    // keeps the node laid out with almost no footprint.
    Box(
        modifier = modifier
            .size(1.dp)
            .then(if (polite) Modifier.politeLiveRegion() else Modifier.assertiveLiveRegion())
            .semantics { contentDescription = message },
    )
}
